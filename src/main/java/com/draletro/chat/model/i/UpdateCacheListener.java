/*
 * Adapts a Bmob callback whose result value is dropped, so subclasses implement a done that
 * receives only the possible BmobException.
 */
package com.draletro.chat.model.i;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobListener;

public abstract class UpdateCacheListener extends BmobListener<Object> {

    public abstract void done(BmobException e);

    @Override
    protected void postDone(Object o, BmobException e) {
         done(e);
    }

}
