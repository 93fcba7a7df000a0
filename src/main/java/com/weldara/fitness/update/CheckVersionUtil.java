/*
 * Builds an UpdateHelper aimed at the version-update URL, with query parameters
 * categoryCode=ANDROID and status=2, auto-install on and the caller's hint flag, then starts the
 * check.
 */
package com.weldara.fitness.update;

import android.content.Context;

import com.weldara.fitness.config.DConfig;

/**
 * 检查版本更新工具
 * 
 */
public class CheckVersionUtil {
	public static void checkUpdate(Context context, boolean isHintNewVersion) {
		// 更新组件初始化
				UpdateHelper helper = new UpdateHelper.Builder(context)
						.checkUrl(
								DConfig.getUrl(DConfig.versionUpdate)+"?categoryCode=ANDROID&status=2")
						.isAutoInstall(true).isHintNewVersion(isHintNewVersion).build();
				// 开始检查
				helper.check();
	}

}
