package com.evtebex.main.bean.settings;

import com.evtebex.main.bean.user.UserInfo;

/**
 * A user on the current user's block list.
 */
public class BlockedUser extends UserInfo {
}
