package com.solvodex.lingyou.hux;

import com.hyphenate.chat.EMClient;
import com.solvodex.lingyou.MyApplication;

/**
 * 环信聊天的全局帮助类: 登录状态、当前用户和他的昵称头像。
 */
public class DemoHelper {

	/** 当前用户的昵称和头像 */
	public static class UserProfileManager {
		private String nickName = "";
		private String avatar = "";

		/** 取当前用户的昵称和头像 (来自登录时保存的用户信息) */
		public void asyncGetCurrentUserInfo() {
			nickName = MyApplication.userName;
			avatar = MyApplication.headImageUrl;
		}

		public void updateCurrentUserNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setCurrentUserAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getCurrentUserNickName() {
			return nickName;
		}

		public String getCurrentUserAvatar() {
			return avatar;
		}
	}

	private static final DemoHelper INSTANCE = new DemoHelper();
	private final UserProfileManager mProfileManager = new UserProfileManager();
	private String mCurrentUserName;

	public static DemoHelper getInstance() {
		return INSTANCE;
	}

	/** 是否已登录聊天服务 */
	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	public UserProfileManager getUserProfileManager() {
		return mProfileManager;
	}

	public void setCurrentUserName(String userName) {
		mCurrentUserName = userName;
	}

	public String getCurrentUserName() {
		return mCurrentUserName;
	}
}
