/*
 * Declares storage for a single current user that is saved once and read back with no key.
 */
package com.evtebex.hinow.main.db.impl;

import com.evtebex.hinow.main.db.model.HiNowDbUser;

public interface IUserRepository extends IRepository {

    /**
     * 获取用户
     */
    HiNowDbUser getUser();

    /**
     * 保存单个用户
     *
     * @param user 需要保存的用户
     */
    void saveUser(HiNowDbUser user);


}
