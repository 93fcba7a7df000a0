/*
 * Turns the version-check response stream into an UpdateInfo. The whole stream is read into bytes,
 * parsed as JSON, and fields under result.data are copied across, with the download path prefixed
 * by the photo base URL. A null stream, an empty result, or any read or parse failure gives null.
 */
package com.weldara.fitness.update;

import android.text.TextUtils;

import com.weldara.fitness.config.DConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * json解析工具
 * 
 * 
 */
public class JSONHandler {
	public static UpdateInfo toUpdateInfo(InputStream jsonStream)throws Exception {
		if (jsonStream == null) {
			return null;
		}
		try {
			// Decodes the bytes with the platform default charset.
			String jsonString = new String(readStream(jsonStream));
			jsonStream.close();// 关闭
			JSONObject jsonObject = new JSONObject(jsonString);
			// optString returns an empty string when result is absent, so UpdateInfo is built only
			// when the response carries a non-empty result.
			if (!TextUtils.isEmpty(jsonObject.optString("result"))) {
				jsonObject = jsonObject.optJSONObject("result");
				JSONObject object =jsonObject.optJSONObject("data");
				UpdateInfo info = new UpdateInfo();
				info.setApkUrl(DConfig.F_PHOTO_URL+object.optString("downloadUrl"));
				info.setAppName("友趣健身");
				// The version code comes from the column1 field and is kept as a string.
				info.setVersionCode(object.optString("column1"));
				info.setVersionName(object.optString("versionName"));
				info.setChangeLog(object.optString("bugModifylist"));
				info.setUpdateTips("发现新版本");
				info.setForceUpgrade(object.optBoolean("forceUpgrade"));
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 读取流
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	private static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Copies in 1024-byte chunks until read returns -1 at end of stream; this method also
		// closes the input stream.
		while ((len = inputStream.read(buffer)) != -1) {
			outputSteam.write(buffer, 0, len);
		}
		inputStream.close();
		outputSteam.close();
		return outputSteam.toByteArray();
	}
}
