package com.weldara.fitness.update;

/**
 * 更新监听接口
 * 
 * 
 */
public interface OnUpdateListener {
	/**
	 * 开始检查更新
	 */
	public void onStartCheck();

	/**
	 * 完成检查更新
	 */
	public void onFinishCheck(UpdateInfo info);

	/**
	 * 开始下载更新
	 */
	public void onStartDownload();

	/**
	 * 正在下载
	 */
	public void onDownloading(int process);

	/**
	 * 完成下载更新
	 */
	public void onFinshDownload();

}
