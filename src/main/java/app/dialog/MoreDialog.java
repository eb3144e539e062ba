/*
 * Bottom bar of in-session controls, laid out in a single grid row of eight columns with no
 * dimming behind it. Toggle buttons (microphone, screen clearing, camera) swap their own menu type
 * and icon when tapped, then report the new state to the listener. The item's current type
 * therefore records the current state. The HD entry appears only when the account's isNewVip is
 * false. replaceMenuType is public, so callers can also switch items from outside.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.databinding.DialogMoreBinding;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountSession;
import app.util3.DensityUtils;
import tv.hinow.mobile.R;

public class MoreDialog extends BaseDialog {

    private DialogMoreBinding binding;
    private MoreMenuListener listener;
    private BaseAdapter<BottomMenu> adapter;

    public interface MoreMenuListener {
        void onClearScreen();

        void onRestoreScreen();

        void onCameraSwitched(boolean front);

        void onMicOff();

        void onMicOn();

        void onHdClick();

        void onReport();
    }

    public MoreDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog_BottomAnimation);
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        // 52 dp converted to pixels, enough for the single row of icons.
        return DensityUtils.dp2px(getContext(), 52);
    }

    @Override
    public int getLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDimAmount() {
        // A dim amount of 0 leaves the content behind the dialog fully visible.
        return 0;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_more;
    }

    @Override
    public void initViews() {
        binding = (DialogMoreBinding) getViewDataBinding();
        setupMenu();
    }

    @Override
    @NonNull
    public String tag() {
        return "MoreDialog";
    }

    private void setupMenu() {
        adapter = new BaseAdapter<>(R.layout.item_bottom_menu);
        adapter.setOnItemClickListener(this::onMenuClick);
        // Eight columns while at most five items are added, so every button fits in one row with
        // spare columns left empty.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        binding.recyclerView.setAdapter(adapter);
        adapter.updateList(buildMenus());
    }

    private List<BottomMenu> buildMenus() {
        List<BottomMenu> menus = new ArrayList<>();
        // The menu is built once, in initViews, so a later change in isNewVip does not add or
        // remove the HD item.
        if (!AccountSession.getInstance().getAccount().isNewVip()) {
            menus.add(new BottomMenu(BottomMenu.QUALITY_HD, R.drawable.ic_chat_hd));
        }
        // Initial states: front camera, microphone on and screen shown. The first tap on each of
        // these moves to the opposite state.
        menus.add(new BottomMenu(BottomMenu.FRONT_CAMERA, R.drawable.ic_chat_front_camera));
        menus.add(new BottomMenu(BottomMenu.MICROPHONE_ON, R.drawable.ic_chat_microphone_on));
        menus.add(new BottomMenu(BottomMenu.CLEAR_SCREEN, R.drawable.ic_chat_clear_screen));
        menus.add(new BottomMenu(BottomMenu.REPORT, R.drawable.ic_chat_report));
        return menus;
    }

    // Toggle items swap their own type and icon for the opposite state
    private void onMenuClick(BottomMenu item, int position) {
        int type = item.getType();
        switch (type) {
            case BottomMenu.MICROPHONE_ON -> {
                // A tap on MICROPHONE_ON turns the item into MICROPHONE_OFF and calls onMicOff:
                // the listener hears the state just entered. The icon changes even when no
                // listener is set.
                replaceMenuType(new int[]{BottomMenu.MICROPHONE_ON}, BottomMenu.MICROPHONE_OFF, R.drawable.ic_chat_microphone_off);
                if (listener != null) {
                    listener.onMicOff();
                }
            }
            case BottomMenu.MICROPHONE_OFF -> {
                replaceMenuType(new int[]{BottomMenu.MICROPHONE_OFF}, BottomMenu.MICROPHONE_ON, R.drawable.ic_chat_microphone_on);
                if (listener != null) {
                    listener.onMicOn();
                }
            }
            case BottomMenu.CLEAR_SCREEN -> {
                replaceMenuType(new int[]{BottomMenu.CLEAR_SCREEN}, BottomMenu.RESTORE_SCREEN, R.drawable.ic_chat_restore_screen);
                if (listener != null) {
                    listener.onClearScreen();
                }
            }
            case BottomMenu.RESTORE_SCREEN -> {
                replaceMenuType(new int[]{BottomMenu.RESTORE_SCREEN}, BottomMenu.CLEAR_SCREEN, R.drawable.ic_chat_clear_screen);
                if (listener != null) {
                    listener.onRestoreScreen();
                }
            }
            case BottomMenu.FRONT_CAMERA -> {
                // A tap on the front-camera item means switching to the back camera, so false is
                // passed; the BACK_CAMERA branch passes true.
                replaceMenuType(new int[]{BottomMenu.FRONT_CAMERA}, BottomMenu.BACK_CAMERA, R.drawable.ic_chat_back_camera);
                if (listener != null) {
                    listener.onCameraSwitched(false);
                }
            }
            case BottomMenu.BACK_CAMERA -> {
                replaceMenuType(new int[]{BottomMenu.BACK_CAMERA}, BottomMenu.FRONT_CAMERA, R.drawable.ic_chat_front_camera);
                if (listener != null) {
                    listener.onCameraSwitched(true);
                }
            }
            // Report and HD are not toggles; their items keep the same type and icon.
            case BottomMenu.REPORT -> {
                if (listener != null) {
                    listener.onReport();
                }
            }
            case BottomMenu.QUALITY_HD -> {
                if (listener != null) {
                    listener.onHdClick();
                }
            }
        }
    }

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Every item whose type is in oldTypes gets newType and newIcon. The break stops a changed
     * item from being tested against the remaining old types, but the scan still covers all items.
     * Example: oldTypes {MICROPHONE_ON} changes only the microphone item. It does nothing before
     * initViews has created the adapter.
     */
    public void replaceMenuType(int[] oldTypes, int newType, int newIcon) {
        if (adapter != null) {
            List<BottomMenu> menus = adapter.getItems();
            for (BottomMenu m : menus) {
                for (int type : oldTypes) {
                    if (m.getType() == type) {
                        m.setType(newType);
                        m.setIcon(newIcon);
                        break;
                    }
                }
            }
        }
    }
}
