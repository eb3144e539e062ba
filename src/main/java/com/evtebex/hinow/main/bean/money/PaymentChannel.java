/*
 * Describes one payment channel with a display name, a channel key and an image URL. It also
 * supplies a data-binding adapter that loads that image into an ImageView. The channel key has the
 * same string form as the PAYMENT_CHANNEL_ values in PaymentConstants.
 */
package com.evtebex.hinow.main.bean.money;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

public class PaymentChannel {
    private String name;

    private String channel;

    private String img;

    public String getName() {
        return name;
    }

    public String getChannel() {
        return channel;
    }

    public String getImg() {
        return img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "PaymentChannel{" +
                "name='" + name + '\'' +
                ", channel='" + channel + '\'' +
                ", img='" + img + '\'' +
                '}';
    }

    /**
     * Data binding calls this when a layout sets both paymentChannelImage and fragment on an
     * ImageView. The fragment and the view are passed together to the shared ImageLoader instance.
     */
    @BindingAdapter({"paymentChannelImage", "fragment"})
    public static void loadPaymentChannel(ImageView iv, String imgUrl, Fragment fragment) {
        ImageLoader loader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        // Circle crop and blur are turned off and center-inside is turned on, so the image is
        // scaled to fit within the view rather than cropped.
        options.setCircleCrop(false);
        options.setBlurred(false);
        options.setUrl(imgUrl);
        options.setCenterInside(true);
        loader.load(fragment, iv, options);
    }
}
