/*
 * Adapts the Bmob callback for a single User result by passing postDone straight on to an abstract
 * done that subclasses implement.
 */
package com.draletro.chat.model.i;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobListener;

import com.draletro.bean.User;

public abstract class QueryUserListener  extends BmobListener<User>{

    @Override
    protected void postDone(User t, BmobException e) {
        done(t,e);
    }

    public abstract void done(User user, BmobException e);
}
