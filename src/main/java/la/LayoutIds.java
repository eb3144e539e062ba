package la;

import tv.hinow.mobile.R;

/** Layouts of the base views, by the names those views use. */
public final class LayoutIds {

    public static final int gift_view = R.layout.gift_view;
    public static final int item_soft_keyboard_number = R.layout.item_number_soft_keyboard;
    public static final int number_soft_keyboard = R.layout.number_soft_keyboard;
    public static final int phone_number_fill_in_box = R.layout.phone_number_fill_in_box;
    public static final int listFragment = R.layout.fragment_list;

    private LayoutIds() {
    }
}
