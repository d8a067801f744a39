/*
 * Counterpart of BaseActivity for platform fragments, with the same error-message check and toasts
 * shown against the host activity.
 */
package com.talritix.manager.ui.activity.v2;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import com.talritix.manager.ui.widget.CustomToast;

public class BaseFragment extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected boolean allowableErrorCode(String errmsg) {
        if (errmsg.equals("网络错误") || errmsg.equals("响应数据错误") || errmsg.equals("请求错误") || errmsg.equals("请求参数错误")) {
            return false;

        } else {
            return true;
        }
    }

    /**
     * The toast takes getActivity() as its context, so call these only while the fragment is
     * attached.
     */
    public void showTips(String tip) {
        CustomToast.MakeText(getActivity(), tip, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    /**
     * Same as showTips but picks display type 0 on success and 1 otherwise.
     */
    public void showTops(String tip, boolean isSuccess) {
        CustomToast.MakeText(getActivity(), tip, Toast.LENGTH_SHORT, isSuccess? 0 : 1).show();

    }
}
