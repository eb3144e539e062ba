/*
 * Re-exports ids from the app's generated R class under the names the base views use when they
 * look up their children.
 */
package la;

import tv.hinow.mobile.R;

/** View ids that the base views look up. */
public final class ViewIds {

    public static final int action_tv = R.id.action_tv;
    public static final int area_code_tv = R.id.area_code_tv;
    public static final int arrow_down_iv = R.id.arrow_down_iv;
    public static final int gift_iv = R.id.gift_iv;
    public static final int gift_num_tv = R.id.gift_num_tv;
    public static final int keyboard_recycler = R.id.keyboard_recycler;
    public static final int phone_number_edt = R.id.phone_number_edt;
    public static final int svga_iv = R.id.svga_iv;
    public static final int username_tv = R.id.username_tv;
    /**
     * These two names differ from their resources, which are recycler_view and common_rv, so
     * layouts must declare those ids.
     */
    public static final int recyclerView = R.id.recycler_view;
    public static final int commonRecyclerView = R.id.common_rv;

    private ViewIds() {
    }
}
