/*
 * Generic explanation page. newInstance stores the chosen ExplainType in the arguments under
 * EXPLAIN_TYPE_KEY, and onCreateView inflates one shared layout. A single fragment class therefore
 * serves every explanation page, told apart by that type.
 */
package com.pw.app.ipcpro.component.account.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.account.master.PresenterAccountExplainPage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通用帮助说明类Fragment,
 * 每个说明页都要在这里写入口，然后用参数type来定位，
 * 只简单赋值就可，想更复杂的bind就请分出单独Fragment
 */
public class FragmentAccountExplainPage extends FragmentWithPresenter {

    /**
     * IntDef limits annotated ints to the listed constants at lint time. A new type needs both a
     * constant and an entry in this list.
     */
    @IntDef({
            ExplainType.TypeNotReceivedVerifyCode,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExplainType {
        int TypeNotReceivedVerifyCode = 0;
    }

    public static final String EXPLAIN_TYPE_KEY = "explainType";

    public static FragmentAccountExplainPage newInstance(@ExplainType int type) {
        Bundle bundle = new Bundle();
        // Passing the type through a Bundle set as arguments lets it survive fragment recreation;
        // a constructor argument would be lost.
        bundle.putInt(EXPLAIN_TYPE_KEY, type);

        FragmentAccountExplainPage fragment = new FragmentAccountExplainPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    PresenterAccountExplainPage presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_account_explain, container, false);
    }
}
