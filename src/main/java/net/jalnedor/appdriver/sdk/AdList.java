/*
 * Holds a parsed ad list as parallel string lists, one per field, where the same index in every
 * list describes one ad, plus a list id, a name and a count. AdListParser fills it through the add
 * methods and raises count once per campaign id; the getters and setAppStatus then read or change
 * entries by that index. count, not any list size, bounds isPendingPackage and getPendingIndices,
 * which both match the status string "0", while indexOfPackageName scans the whole package list.
 */
package net.jalnedor.appdriver.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdList {
	/**
	 * The lists stay aligned only while each add method is called exactly once per ad, in the same
	 * ad order.
	 */
	private List<String> campaignIds;
	private List<String> imageUrls;
	private List<String> curls;
	private List<String> modifyTimes;
	private List<String> packageNames;
	private List<String> advertisements;
	private List<String> appStatuses;
	private List<String> campaignTypes;
	/**
	 * Set by callers through setCount rather than taken from any list size, so it can differ from
	 * the lists' lengths.
	 */
	private int count;
	private String listId;
	private String listName;
	
	/**
	 * Same starting state that clear restores: empty lists, count 0, empty id and name.
	 */
	public AdList() {
		this.campaignIds = new ArrayList<String>();
		this.imageUrls = new ArrayList<String>();
		this.curls = new ArrayList<String>();
		this.modifyTimes = new ArrayList<String>();
		this.packageNames = new ArrayList<String>();
		this.advertisements = new ArrayList<String>();
		this.appStatuses = new ArrayList<String>();
		this.campaignTypes = new ArrayList<String>();
		this.count = 0;
		this.listId = "";
		this.listName = "";
	}
	
	/**
	 * Like every getter below, this throws IndexOutOfBoundsException for an index outside its own
	 * list.
	 */
	public String getCampaignId(int index) {
		return this.campaignIds.get(index);
	}
	
	public String getImageUrl(int index) {
		return this.imageUrls.get(index);
	}
	
	public String getCurl(int index) {
		return this.curls.get(index);
	}
	
	public String getModifyTime(int index) {
		return this.modifyTimes.get(index);
	}
	
	public String getAdvertisement(int index) {
		return this.advertisements.get(index);
	}
	
	public String getPackageName(int index) {
		return this.packageNames.get(index);
	}
	
	public String getAppStatus(int index) {
		return this.appStatuses.get(index);
	}
	
	public String getCampaignType(int index) {
		return this.campaignTypes.get(index);
	}
	
	public int getCount() {
		return this.count;
	}
	
	public void setCount(int c) {
		this.count = c;
	}

	public String getListName() {
		return this.listName;
	}
	
	public void setListName(String name) {
		this.listName = name;
	}
	
	public String getListId() {
		return this.listId;
	}
	
	public void setListId(String id) {
		this.listId = id;
	}
	
	/**
	 * Empties the lists in place instead of replacing them, and resets count, id and name to the
	 * constructor's values.
	 */
	public void clear() {
		if(this.campaignIds != null) this.campaignIds.clear();
		if(this.imageUrls != null) this.imageUrls.clear();
		if(this.curls != null) this.curls.clear();
		if(this.modifyTimes != null) this.modifyTimes.clear();
		if(this.packageNames != null) this.packageNames.clear();
		if(this.advertisements != null) this.advertisements.clear();
		if(this.appStatuses != null) this.appStatuses.clear();
		if(this.campaignTypes != null) this.campaignTypes.clear();
		this.count = 0;
		this.listId = "";
		this.listName = "";
	}
	
	public void addCampaignId(String id) {
		this.campaignIds.add(id);
	}
	
	public void addImageUrl(String url) {
		this.imageUrls.add(url);
	}
	
	public void addCurl(String curl) {
		this.curls.add(curl);
	}
	
	public void addModifyTime(String time) {
		this.modifyTimes.add(time);
	}
	
	public void addAdvertisement(String ad) {
		this.advertisements.add(ad);
	}
	
	public void addPackageName(String name) {
		this.packageNames.add(name);
	}
	
	public void addAppStatus(String status) {
		this.appStatuses.add(status);
	}
	
	public void addCampaignType(String type) {
		this.campaignTypes.add(type);
	}
	
	/**
	 * Returns the first matching index, e.g. packages "a", "b", "b" searched for "b" give 1, or -1
	 * when nothing matches; unlike the pending checks it ignores count.
	 */
	public int indexOfPackageName( String packageName ) {
		for( int i = 0; i < this.packageNames.size(); i++ ) {
			if( this.packageNames.get( i ).equals( packageName ) ) return i;
		}
		return -1;
	}
	
	/**
	 * Both conditions must hold at the same index, e.g. package "x" at index 2 counts only if
	 * status 2 is "0"; entries at or beyond count are never checked.
	 */
	public boolean isPendingPackage( String packageName ) {
		for( int i = 0; i < this.count; i++ ) {
			if( this.packageNames.get( i ).equals( packageName ) && this.appStatuses.get( i ).equals( "0" ) ) 
				return true;
		}
		return false;
	}
	
	public void touchAll() {
		for( int i = 0; i < this.count; i++ ) {
		}
	}
	
	/**
	 * Replaces an existing entry only; an index at or past the list size throws instead of growing
	 * the list.
	 */
	public void setAppStatus( int index, String status ) {
		this.appStatuses.set( index, status);
	}
	
	/**
	 * Counts matches first so the array has exactly their size, then fills it in a second pass,
	 * e.g. count 3 with statuses "0", "1", "0" gives [0, 2]. With no match it returns null rather
	 * than an empty array, so callers must check for null.
	 */
	public int[] getPendingIndices() {
		int result = 0;
		for( int i = 0; i < this.count; i++ ) {
			if( this.appStatuses.get( i ).equals( "0" ) )
				result++;
		}
		if( result == 0 ) return null;
		int[] indices = new int[ result ];
		int j = 0;
		for( int i = 0; i < this.count; i++ ) {
			if( this.appStatuses.get( i ).equals( "0" ) ) {
				indices[ j ] = i;
				j++;
			}
		}
		return indices;
	}

}
