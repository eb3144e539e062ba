package com.evtebex.main.bean.contacts;

import com.evtebex.main.bean.user.UserDetail;

/**
 * A user whom the current user follows, with the profile fields of UserDetail. Its status (20
 * when both follow each other) is bindable.
 */
public class Follows extends UserDetail {
}
