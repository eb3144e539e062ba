package com.evtebex.main.bean.contacts;

import com.evtebex.main.bean.user.UserDetail;

/**
 * A user who follows the current user, with the profile fields of UserDetail. Its status (20
 * when both follow each other) is bindable.
 */
public class Fans extends UserDetail {
}
