/*
 * Builds the profile and settings tab. Its rows open the profile, feedback and about screens, a
 * share row shows a popup, and the exit button logs out and ends the process. The layout is
 * inflated in onCreateView. The view lookups, listener wiring, Tencent client and bitmap are all
 * set up later in onActivityCreated, once getView returns that layout.
 */
package com.draletro.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.bmob.newim.BmobIM;

import com.draletro.R;
import com.draletro.activity.AboutGpActivity;
import com.draletro.activity.FeedBackActivit;
import com.draletro.activity.PersonInfoActivity;
import com.draletro.chat.model.UserModel;
import com.draletro.utils.AppManager;
import com.draletro.utils.BitmapUtils;
import com.draletro.utils.LogUtil;
import com.draletro.utils.PreferencesUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

public class FiveFragment extends BaseFragment {
    /**
     * Puts the value under "arg" in the fragment's arguments, so it survives when the system
     * recreates the fragment. Nothing in this class reads it.
     */
    public static Fragment newInstance(String arg) {
        FiveFragment fivefragment = new FiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg", arg);
        fivefragment.setArguments(bundle);
        return fivefragment;
    }
    /**
     * Returns null until onActivityCreated has run.
     */
    public Tencent getTencent() {
        return mTencent;
    }



    private RelativeLayout five_wdzh, five_yjfk, five_gygp;
    private Button five_exit;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs the hidden flag as text each time the tab is shown or hidden.
        LogUtil.e(hidden + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_five, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mParent = getView();
        // The application context is passed, so the client does not hold a reference to the
        // activity.
        mTencent = Tencent.createInstance(app_id, getActivity().getApplicationContext());
        bmp = BitmapUtils.readBitMap(getActivity(), icon_path);
        five_wdzh = (RelativeLayout) mParent.findViewById(R.id.five_wdzh);
        five_yjfk = (RelativeLayout) mParent.findViewById(R.id.five_yjfk);
        five_share = (RelativeLayout) mParent.findViewById(R.id.five_share);
        five_gygp = (RelativeLayout) mParent.findViewById(R.id.five_gygp);
        five_exit = (Button) mParent.findViewById(R.id.five_exit);

        five_wdzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
            }
        });
        five_yjfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedBackActivit.class));
            }
        });
        five_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs in a fixed order: server session, then the IM connection, then
                // stored credentials and cached friends, then analytics. Only after those are
                // activities finished and the process killed. Anything placed after System.exit
                // never runs.
                UserModel.getInstance().logout();
                BmobIM.getInstance().disConnect();
                // Empty strings are written rather than removing the keys. Other code treats an
                // empty value, such as "friends", as absent.
                PreferencesUtils.putString(getActivity(), "login_info", "");
                PreferencesUtils.putString(getActivity(), "friends", "");
                PreferencesUtils.putString(getActivity(), "userName", "");
                PreferencesUtils.putString(getActivity(), "password", "");
                // Tells the analytics library to save its data before the process is killed below.
                MobclickAgent.onKillProcess(getActivity());
                AppManager.getAppManager().AppExit(getActivity());
                System.exit(0);
            }
        });

        five_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup must be built by getPopupWindow before showAtLocation. It is anchored
                // bottom-centre in the view with id five, with no offset.
                getPopupWindow(2);
                popupWindow.showAtLocation((View) mParent.findViewById(R.id.five), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        five_gygp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutGpActivity.class));
            }
        });
    }
}
