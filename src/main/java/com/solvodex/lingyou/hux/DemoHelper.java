/*
 * One shared instance reports chat login state through EMClient and hands out one profile manager.
 * The name, nickname and avatar setters keep nothing they are given.
 */
package com.solvodex.lingyou.hux;

import com.hyphenate.chat.EMClient;

/**
 * 环信聊天的全局帮助类: 登录状态。登录时交来的当前用户和他的昵称头像没有谁读, 所以不记。
 */
public class DemoHelper {

	/** 当前用户的昵称和头像 (登录时交来, 不记) */
	public static class UserProfileManager {

		/** 取当前用户的昵称和头像 (来自登录时保存的用户信息, 不另取) */
		public void asyncGetCurrentUserInfo() {
		}

		public void updateCurrentUserNickName(String nickName) {
		}

		public void setCurrentUserAvatar(String avatar) {
		}
	}

	private static final DemoHelper INSTANCE = new DemoHelper();
	private final UserProfileManager mProfileManager = new UserProfileManager();

	public static DemoHelper getInstance() {
		return INSTANCE;
	}

	/** 是否已登录聊天服务 */
	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	public UserProfileManager getUserProfileManager() {
		// The same manager object is returned on every call.
		return mProfileManager;
	}

	public void setCurrentUserName(String userName) {
	}
}
