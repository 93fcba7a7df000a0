/*
 * Holds the store notices as a list of announcements, each an AnnouncesBean with its store, title
 * and content text. Both classes are Serializable, so they can be passed in intents or bundles.
 * getAnnounces returns the stored list itself and may return null.
 */
package zuo.biao.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * The store notices: {"announces":[{"store":"…","title":"…","content":"…"}]}.
 */
public class NoticeModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<AnnouncesBean> announces;

	public List<AnnouncesBean> getAnnounces() {
		return announces;
	}

	public static class AnnouncesBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String store;
		private String title;
		private String content;

		public String getStore() {
			return store;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}
	}
}
