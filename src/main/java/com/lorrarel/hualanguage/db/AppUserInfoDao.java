/*
 * Keeps the signed-in user's profile as a single Realm record and gives the rest of the app one
 * shared accessor for it. The first get() call builds the only instance, which opens the default
 * Realm and binds to the record whose user_id matches the stored account, creating an empty record
 * if none matches. Login state comes from the stored token, not from this record. updateUserInfo
 * copies a whole profile into the record at once, while each setter changes one field, and every
 * write runs inside its own Realm transaction.
 */
package com.lorrarel.hualanguage.db;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

public class AppUserInfoDao {
    /**
     * Default Realm opened once in the constructor and reused by every write; Realm instances are
     * confined to the thread that opened them, so calls belong on the thread that first called
     * get().
     */
    private Realm realm;

    private static AppUserInfoDao instance;
    /**
     * Managed record, so changes made through the setters are persisted and visible through
     * getUser() without a new query.
     */
    private UserInfoModel userInfoModel;

    private AppUserInfoDao(){
        realm = Realm.getDefaultInstance();
        // The stored account is read only here, so the record stays bound to whichever account was
        // stored when get() was first called.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();
        // With no matching record an empty one is created, so getUser() and the setters always
        // have a managed object; its user_id stays unset until updateUserInfo copies one in.
        if(userInfoModel == null){
            realm.beginTransaction();
            userInfoModel = realm.createObject(UserInfoModel.class);
            realm.commitTransaction();
        }
    }

    /**
     * The first call builds the instance; later calls return it unchanged.
     */
    public static AppUserInfoDao get(){
        if(instance == null){
            instance = new AppUserInfoDao();
        }
        return instance;
    }

    public boolean isLogin(){
        // A null or empty token counts as logged out; the profile record plays no part.
        return !TextUtils.isEmpty(Preferences.getUserToken());
    }

    /**
     * Returns true at once when logged in; otherwise optionally toasts a prompt, opens
     * LoginActivity from the given context and returns false, so the caller can stop the action
     * that needed a login.
     */
    public boolean login(Context context, boolean showTip){
        if(isLogin()){
            return true;
        }
        if(showTip) AppToastUtils.showShort(ProApplication.getContext().getString(R.string.login_please));
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    /**
     * Returns the live managed record, so reads reflect the latest committed writes made through
     * this class.
     */
    public UserInfoModel getUser(){
        return userInfoModel;
    }

    /**
     * Copies the profile fields from userInfoBean into the managed record within one transaction,
     * so the whole profile changes together rather than field by field; chatTime is not copied and
     * is left as it was, changing only through setChatTime.
     */
    public void updateUserInfo(UserInfoModel userInfoBean){
        realm.beginTransaction();
        userInfoModel.setUser_id(userInfoBean.getUser_id());
        userInfoModel.setNickname(userInfoBean.getNickname());
        userInfoModel.setAvatar(userInfoBean.getAvatar());
        userInfoModel.setGender(userInfoBean.getGender());
        userInfoModel.setStar_level(userInfoBean.getStar_level());
        userInfoModel.setWealth_level(userInfoBean.getWealth_level());
        userInfoModel.setVip_level(userInfoBean.getVip_level());
        userInfoModel.setBirthday(userInfoBean.getBirthday());
        userInfoModel.setAge(userInfoBean.getAge());
        userInfoModel.setSigntext(userInfoBean.getSigntext());
        userInfoModel.setSignsound(userInfoBean.getSignsound());
        userInfoModel.setSignsoundtime(userInfoBean.getSignsoundtime());
        userInfoModel.setFollowing(userInfoBean.getFollowing());
        userInfoModel.setFollowers(userInfoBean.getFollowers());
        userInfoModel.setIs_verify(userInfoBean.getIs_verify());
        userInfoModel.setIs_video(userInfoBean.getIs_video());
        userInfoModel.setIs_voice(userInfoBean.getIs_voice());
        userInfoModel.setVideo_coin(userInfoBean.getVideo_coin());
        userInfoModel.setVoice_coin(userInfoBean.getVoice_coin());
        userInfoModel.setPhoto_num(userInfoBean.getPhoto_num());
        userInfoModel.setVideo_num(userInfoBean.getVideo_num());
        userInfoModel.setGold(userInfoBean.getGold());
        userInfoModel.setIntegral(userInfoBean.getIntegral());
        userInfoModel.setImtoken(userInfoBean.getImtoken());
        userInfoModel.setIs_bwa(userInfoBean.getIs_bwa());
        userInfoModel.setPhone(userInfoBean.getPhone());
        userInfoModel.setVisit_num(userInfoBean.getVisit_num());
        userInfoModel.setNot_video(userInfoBean.getNot_video());
        userInfoModel.setSendMsg(userInfoBean.getSendMsg());
        userInfoModel.setIs_new(userInfoBean.getIs_new());
        userInfoModel.setProvince(userInfoBean.getProvince());
        userInfoModel.setCity(userInfoBean.getCity());
        userInfoModel.setWealth_diff(userInfoBean.getWealth_diff());
        userInfoModel.setWealth_proportion(userInfoBean.getWealth_proportion());
        userInfoModel.setStar_diff(userInfoBean.getStar_diff());
        userInfoModel.setStar_proportion(userInfoBean.getStar_proportion());
        realm.commitTransaction();
    }

    /**
     * Each setter from here on wraps its single write in its own transaction, because Realm
     * rejects changes to a managed object made outside one.
     */
    public void setIsVerify(String isVerify){
        realm.beginTransaction();
        userInfoModel.setIs_verify(isVerify);
        realm.commitTransaction();
    }

    public void setSendMsg(int count){
        realm.beginTransaction();
        userInfoModel.setSendMsg(count);
        realm.commitTransaction();
    }

    public void setIsNew(int is_new){
        realm.beginTransaction();
        userInfoModel.setIs_new(is_new);
        realm.commitTransaction();
    }

    public void setChatTime(int time){
        realm.beginTransaction();
        userInfoModel.setChatTime(time);
        realm.commitTransaction();
    }

    /**
     * Gold, integral and the coin values are kept as strings and stored as given, without parsing.
     */
    public void setGold(String gold){
        realm.beginTransaction();
        userInfoModel.setGold(gold);
        realm.commitTransaction();
    }

    public void setIntegral(String integral){
        realm.beginTransaction();
        userInfoModel.setIntegral(integral);
        realm.commitTransaction();
    }

    public void setVideoCoin(String videoCoin){
        realm.beginTransaction();
        userInfoModel.setVideo_coin(videoCoin);
        realm.commitTransaction();
    }

    public void setVoiceCoin(String voiceCoin){
        realm.beginTransaction();
        userInfoModel.setVoice_coin(voiceCoin);
        realm.commitTransaction();
    }

    public void setIsVideo(String isVideo){
        realm.beginTransaction();
        userInfoModel.setIs_video(isVideo);
        realm.commitTransaction();
    }

    public void setIsVoice(String isVoice){
        realm.beginTransaction();
        userInfoModel.setIs_voice(isVoice);
        realm.commitTransaction();
    }

    public void setBirthday(String birthday){
        realm.beginTransaction();
        userInfoModel.setBirthday(birthday);
        realm.commitTransaction();
    }

    public void setProvince(String province){
        realm.beginTransaction();
        userInfoModel.setProvince(province);
        realm.commitTransaction();
    }

    public void setCity(String city){
        realm.beginTransaction();
        userInfoModel.setCity(city);
        realm.commitTransaction();
    }

    public void setNickname(String nickname){
        realm.beginTransaction();
        userInfoModel.setNickname(nickname);
        realm.commitTransaction();
    }

    public void setSigntext(String signtext){
        realm.beginTransaction();
        userInfoModel.setSigntext(signtext);
        realm.commitTransaction();
    }

    public void setAvatar(String avatar){
        realm.beginTransaction();
        userInfoModel.setAvatar(avatar);
        realm.commitTransaction();
    }

}
