/*
 * Shows either the local instant-messaging conversations or the contact list in one shared
 * ListView, and a radio group switches between the two. Whichever adapter is set on the list
 * decides what a tap or a pull-to-refresh does. The fragment is registered on EventBus for the
 * life of its view. Message events rebuild the conversation list. A NewFriend event is saved to
 * preferences and kept in a field that the agree button uses. Agreeing to a friend request runs
 * three asynchronous steps in a chain: the server-side agree, then a notification message to the
 * requester, then marking the local record verified.
 */
package com.draletro.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.bmob.newim.BmobIM;
import cn.bmob.newim.bean.BmobIMConversation;
import cn.bmob.newim.bean.BmobIMMessage;
import cn.bmob.newim.bean.BmobIMUserInfo;
import cn.bmob.newim.core.BmobIMClient;
import cn.bmob.newim.event.MessageEvent;
import cn.bmob.newim.event.OfflineMessageEvent;
import cn.bmob.newim.listener.MessageSendListener;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draletro.R;
import com.draletro.activity.ChatActivity;
import com.draletro.activity.NewFriendActivity;
import com.draletro.adapter.ContactAdapter;
import com.draletro.adapter.ConversationAdapter;
import com.draletro.bean.AgreeAddFriendMessage;
import com.draletro.bean.Friend;
import com.draletro.bean.NewFriend;
import com.draletro.bean.User;
import com.draletro.chat.model.UserModel;
import com.draletro.constant.Constant;
import com.draletro.dao.NewFriendManager;
import com.draletro.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Shared by both tabs. onItemClick and onRefresh tell the tabs apart by testing whether the
     * adapter is a ContactAdapter or a conversation adapter.
     */
    ListView listView;

    SwipeRefreshLayout sw_refresh;

    private View newFriendLayout;

    private Button mNewFriendButton;
    private ImageView mNewFriendPushImage;
    /**
     * The latest friend request that arrived through EventBus. The btn_agree case reads it.
     */
    private NewFriend newFriend;
    private RadioButton mContactRadioButton;
    private RadioGroup mRadioButtonGroup;
    private View mLoginLayout;
    private View mNoLoginHintTextView;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView keeps event delivery to the time
        // when the views the handlers touch exist.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_conversation, null);
        listView = (ListView) rootView.findViewById(R.id.rc_view);
        sw_refresh = (SwipeRefreshLayout)rootView.findViewById(R.id.sw_refresh);
        newFriendLayout = rootView.findViewById(R.id.new_friend_layout);
        mNewFriendButton = (Button) rootView.findViewById(R.id.btn_newFriend);
        mNewFriendPushImage = (ImageView) rootView.findViewById(R.id.img_newfriend_push);

        mContactRadioButton = (RadioButton) rootView.findViewById(R.id.rd_contanct);
        mRadioButtonGroup = (RadioGroup) rootView.findViewById(R.id.rd_group);
        mLoginLayout = rootView.findViewById(R.id.login_layout);
        mNoLoginHintTextView = rootView.findViewById(R.id.tv_no_login_hint);
        // The conversation tab is checked before the listener is attached, so this first selection
        // does not call onCheckedChanged and does not query twice.
        mRadioButtonGroup.check(R.id.rd_conversation);
        mRadioButtonGroup.setOnCheckedChangeListener(this);
        sw_refresh.setEnabled(true);

        setListener();
        return rootView;
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
        mNewFriendButton.setOnClickListener(this);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A global layout callback fires on every layout pass, so it is removed at once.
                // That makes the initial spinner and load run only after the first layout.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sw_refresh.setRefreshing(true);
                query();
            }
        });
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Friends are reloaded only when the contact tab is checked and its adapter is
                // already in place. Every other case reloads conversations.
                if (mContactRadioButton.isChecked() && listView.getAdapter() instanceof ContactAdapter) {
                    queryFriend();
                } else {
                    query();
                }

            }
        });
    }

    @Override
    public void onResume() {
        // The static login flag is checked on every resume, so a login or logout that happened
        // while the fragment was paused changes which layout is visible.
        if (!Constant.IS_LOGIN) {
            mNoLoginHintTextView.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            sw_refresh.setRefreshing(true);
        } else {
            mNoLoginHintTextView.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Each call binds a fresh adapter to BmobIM's locally stored conversations. With no current
     * user it does nothing, so the refresh spinner keeps spinning.
     */
    public void query() {
        User user = BmobUser.getCurrentUser(getActivity(), User.class);
        if( user != null){
            ConversationAdapter conversationAdapter = new ConversationAdapter(getActivity());
            listView.setAdapter(conversationAdapter);
            conversationAdapter.bindDatas(BmobIM.getInstance().loadAllConversation());
            conversationAdapter.notifyDataSetChanged();
            sw_refresh.setRefreshing(false);
            listView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * EventBus calls methods named onEventMainThread on the UI thread. Each incoming or offline
     * message replaces the list adapter with one rebuilt from the local conversation store.
     */
    public void onEventMainThread(OfflineMessageEvent event) {
        ConversationAdapter conversationAdapter = new ConversationAdapter(getContext());
        listView.setAdapter(conversationAdapter);
        conversationAdapter.bindDatas(BmobIM.getInstance().loadAllConversation());
    }

    public void onEventMainThread(MessageEvent event) {
        ConversationAdapter conversationAdapter = new ConversationAdapter(getContext());
        listView.setAdapter(conversationAdapter);
        conversationAdapter.bindDatas(BmobIM.getInstance().loadAllConversation());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_newFriend:
                // Clears the stored pending request before the request screen opens.
                PreferencesUtils.putString(getContext(), "newFriend", "");
                startActivity(new Intent(getActivity(), NewFriendActivity.class));
                break;
            case R.id.btn_agree:
                // newFriend is set only by a NewFriend event. Before any such event this line
                // throws a NullPointerException. Agreeing goes ahead only for a null status or a
                // status of 0 or 2.
                Integer status = newFriend.getStatus();
                if (status == null || status == Constant.STATUS_VERIFY_NONE || status == Constant.STATUS_VERIFY_READED) {
                    agreeAdd(newFriend, new SaveListener() {

                        @Override
                        public void onSuccess() {
                            // On success the stored request is cleared, the conversations are
                            // reloaded and the request panel is hidden. Failures are ignored.
                            PreferencesUtils.putString(getActivity(), "newFriend", "");
                            query();
                            newFriendLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the requester's uid is used to build the target User. A failure is passed straight to
     * the caller, and on success the notification message is sent next.
     */
    private void agreeAdd(final NewFriend add, final SaveListener listener) {
        final User user = new User();
        user.setObjectId(add.getUid());
        UserModel.getInstance().agreeAddFriend(user, new SaveListener() {

            @Override
            public void onSuccess() {
                sendAgreeAddFriendMessage(add, listener);
            }

            @Override
            public void onFailure(int i, String s) {
                listener.onFailure(i, s);
            }
        });
    }

    private void sendAgreeAddFriendMessage(final NewFriend add, final SaveListener listener) {
        BmobIMUserInfo info = new BmobIMUserInfo(add.getUid(), add.getName(),
                add.getAvatar());
        // The private conversation is started with the requester's info and then wrapped with the
        // IM client, which gives the object its sendMessage call.
        BmobIMConversation c = BmobIM.getInstance().startPrivateConversation(info, true, null);
        BmobIMConversation conversation = BmobIMConversation.obtain(BmobIMClient.getInstance(), c);
        AgreeAddFriendMessage msg = new AgreeAddFriendMessage();
        User currentUser = BmobUser.getCurrentUser(getActivity(), User.class);
        // The text body and the extra map travel together. The map's "uid" and "time" values match
        // the key that updateNewFriend uses below.
        msg.setContent("我通过了你的好友验证请求，我们可以开始聊天了!");
        Map<String, Object> map = new HashMap<>();
        map.put("msg", currentUser.getUsername() + "同意添加你为好友");
        map.put("uid", add.getUid());
        map.put("time", add.getTime());
        msg.setExtraMap(map);
        conversation.sendMessage(msg, new MessageSendListener() {
            @Override
            public void done(BmobIMMessage msg, BmobException e) {
                if (e == null) {
                    // The request is marked verified locally only after the message has been sent.
                    // If sending fails, the local status stays as it was.
                    NewFriendManager.getInstance(getActivity()).updateNewFriend(add.getUid(), add.getTime(), Constant.STATUS_VERIFIED);
                    listener.onSuccess();
                } else {
                    listener.onFailure(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    public void onEventMainThread(NewFriend event) {
        // The event is saved as JSON under "newFriend", the same key that onClick clears.
        PreferencesUtils.putString(getContext(), "newFriend", new Gson().toJson(event));
        newFriend = event;
        if (mContactRadioButton.isChecked()) {
            // The red dot reflects the stored "newFriendTotal" count. It is updated here only
            // while the contact tab is showing.
            int showRedPoint = PreferencesUtils.getInt(getActivity(), "newFriendTotal") > 0 ? View.VISIBLE : View.GONE;
            mNewFriendPushImage.setVisibility(showRedPoint);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BmobIMConversation c = null;
        // In the contact tab each item is a Friend, and a private conversation is started with
        // that friend's user. Otherwise the item is already a conversation.
        if (mContactRadioButton.isChecked() && listView.getAdapter() instanceof ContactAdapter) {
            Friend item = (Friend) listView.getAdapter().getItem(position);
            User user = item.getFriendUser();
            BmobIMUserInfo info = new BmobIMUserInfo(user.getObjectId(), user.getUsername(), user.getAvatar());
            c = BmobIM.getInstance().startPrivateConversation(info, null);

        } else {
            c = (BmobIMConversation) listView.getAdapter().getItem(position);
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The conversation goes to ChatActivity under the "IM" extra.
        intent.putExtra("IM", c);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The list is hidden during a tab switch. query or queryFriend makes it visible again once
        // it has data.
        listView.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.rd_contanct:
                newFriendLayout.setVisibility(View.VISIBLE);
                int showRedPoint = PreferencesUtils.getInt(getActivity(), "newFriendTotal") > 0 ? View.VISIBLE : View.GONE;
                mNewFriendPushImage.setVisibility(showRedPoint);
                queryFriend();
                break;
            case R.id.rd_conversation:
                query();
                newFriendLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Loads in two phases. Any cached friends are shown at once, and then the server result
     * replaces them.
     */
    public void queryFriend() {
        // An empty string counts as no cache, and logout stores "friends" that way.
        if (!TextUtils.isEmpty(PreferencesUtils.getString(getActivity(), "friends"))) {
            // The TypeToken subclass keeps the generic type List<Friend>, which Gson needs to turn
            // each element into a Friend and not a map.
            Type type = new TypeToken<List<Friend>>() {
            }.getType();
            List<Friend> list = new Gson().fromJson(PreferencesUtils.getString(getActivity(), "friends"), type);
            if (list != null) {
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(new ContactAdapter(getActivity(), list));
            }
        }
        UserModel.getInstance().queryFriends(new FindListener<Friend>() {
            @Override
            public void onSuccess(List<Friend> list) {
                listView.setVisibility(View.VISIBLE);
                sw_refresh.setRefreshing(false);
                listView.setAdapter(new ContactAdapter(getActivity(), list));
            }

            @Override
            public void onError(int i, String s) {
                listView.setVisibility(View.VISIBLE);
                // On a server error the list is replaced with an empty one, so any cached friends
                // shown just before are cleared.
                listView.setAdapter(new ContactAdapter(getActivity(), new ArrayList<Friend>()));
                sw_refresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
