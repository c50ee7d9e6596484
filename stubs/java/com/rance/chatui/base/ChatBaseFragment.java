/*
 * Stand-in for rance chatui's ChatBaseFragment (the chatui module is not served here): a support
 * Fragment that keeps its host activity in mActivity and shows short toasts.
 */
package com.rance.chatui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class ChatBaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    protected void toastShow(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }
}
