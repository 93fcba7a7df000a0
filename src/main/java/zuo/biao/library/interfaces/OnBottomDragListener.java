package zuo.biao.library.interfaces;

/**
 * Told when the user swipes across the screen horizontally (see BaseActivity.setContentView(int, OnBottomDragListener)).
 */
public interface OnBottomDragListener {

	/**
	 * @param rightToLeft true when the finger moved from right to left
	 */
	void onDragBottom(boolean rightToLeft);
}
