package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * Starts the Matisse gallery picker from a screen and reads the picked uris back from its result.
 */
public class MatisseHelper {

    /** The result comes back to the fragment's onActivityResult. */
    public static Matisse fromFragment(Fragment fragment) {
        return Matisse.from(fragment);
    }

    /** The result comes back to the activity's onActivityResult. */
    public static Matisse fromActivity(Activity activity) {
        return Matisse.from(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        return Matisse.obtainResult(data);
    }
}
