/*
 * Serializable bean holding one share template: dates, id, page id and description, channel, way,
 * and the shared title, content, picture path and URL, plus an icon location and a shared flag.
 * Identity for equals and hashCode rests only on pageId, sharedChannel and sharedWay. Two
 * templates that differ only in text, dates or id are therefore equal and collide as map or set
 * keys.
 */
package share.data;

import java.io.Serializable;

public class ShareTemplateData implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = -5182532647273106355L;

	private long createdDate;

	private int id;

	private String pageDesc;

	private String pageId;

	private int sharedChannel;

	private String sharedContent;

	private String sharedPicPath;

	private String sharedTitle;

	private String sharedUrl;

	private int sharedWay;

	private long updatedDate;
	
	private int iconLocation;
	
	private int isShared;

	public long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPageDesc() {
		return pageDesc;
	}

	public void setPageDesc(String pageDesc) {
		this.pageDesc = pageDesc;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public int getSharedChannel() {
		return sharedChannel;
	}

	public void setSharedChannel(int sharedChannel) {
		this.sharedChannel = sharedChannel;
	}

	public String getSharedContent() {
		return sharedContent;
	}

	public void setSharedContent(String sharedContent) {
		this.sharedContent = sharedContent;
	}

	public String getSharedPicPath() {
		return sharedPicPath;
	}

	public void setSharedPicPath(String sharedPicPath) {
		this.sharedPicPath = sharedPicPath;
	}

	public String getSharedTitle() {
		return sharedTitle;
	}

	public void setSharedTitle(String sharedTitle) {
		this.sharedTitle = sharedTitle;
	}

	public String getSharedUrl() {
		return sharedUrl;
	}

	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}

	public int getSharedWay() {
		return sharedWay;
	}

	public void setSharedWay(int sharedWay) {
		this.sharedWay = sharedWay;
	}

	public long getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(long updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getIconLocation() {
		return iconLocation;
	}

	public void setIconLocation(int iconLocation) {
		this.iconLocation = iconLocation;
	}

	public int getIsShared() {
		return isShared;
	}

	public void setIsShared(int isShared) {
		this.isShared = isShared;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ShareTemplateData that = (ShareTemplateData) o;

		if (sharedChannel != that.sharedChannel) return false;
		if (sharedWay != that.sharedWay) return false;
		// pageId must be non-null on this object or equals throws NullPointerException; a null
		// pageId on the other object just yields false.
		return pageId.equals(that.pageId);

	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal objects hash alike. With a pageId hash h,
		// channel 2 and way 1, the result is (31h + 2) * 31 + 1 = 961h + 63. A null pageId throws
		// NullPointerException here.
		int result = pageId.hashCode();
		result = 31 * result + sharedChannel;
		result = 31 * result + sharedWay;
		return result;
	}
}
