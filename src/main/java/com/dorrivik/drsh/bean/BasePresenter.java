/*
 * Abstract presenter base holding a model, a view and a Context for subclasses.
 */
package com.dorrivik.drsh.bean;

import android.content.Context;

import com.dorrivik.drsh.utils.IPresenter;

public abstract class BasePresenter<M, V> implements IPresenter {

    private static final String TAG = BasePresenter.class.getSimpleName();
    public M mModel;
    public V mView;
    public Context mContext;

    /**
     * mModel and mView stay null until this is called; the arguments are stored without any check.
     */
    public void setMV(M mModel, V mView ) {
        this.mModel = mModel;
        this.mView = mView;
    }

    public void setContext(Context context){
        this.mContext = context;
    }
}
