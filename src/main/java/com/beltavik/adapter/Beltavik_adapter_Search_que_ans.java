/*
 * A plain holder for one search result row, with twenty-three String fields that the constructor
 * fills and that getters and setters read and replace one at a time. No value is parsed or
 * checked, so numeric-looking fields such as width, height and total_answer stay as text for
 * callers to convert. Three setters are one-argument overloads of getter names.
 */
package com.beltavik.adapter;

public class Beltavik_adapter_Search_que_ans {

	/**
	 * Every field is a String and may be null, because the constructor copies whatever it is given
	 * without checks.
	 */
	private String name,lastName,idea_id,total_answer,
	username,user_status,userimage,idea_date_time,thumbideaimage,
	ideaimage,idfav,ufav,user_id,width,height,badges_flag,budges_question_flag,budges_follower_flag,kittyparty_status,title_multi_id,data_multi_id,time_ago,total_image;
	
	/**
	 * The parameter order differs from the field order, starting with user_id, idfav, ufav and
	 * idea_date_time. Every parameter is a String, so the compiler cannot catch two swapped
	 * arguments, and callers must pass values in exactly this order.
	 */
	public Beltavik_adapter_Search_que_ans(String user_id,String idfav,String ufav, String idea_date_time, String thumbideaimage,
			String ideaimage, String username, String user_status,
			String userimage, String total_answer, String name,  String lastName, String idea_id, String width, String height, String badges_flag,
			String budges_question_flag,String budges_follower_flag,String kittyparty_status, String title_multi_id, String data_multi_id, String time_ago,String total_image)
		    {
				this.name = name;
				this.lastName = lastName;
				this.idea_id = idea_id;
				this.total_answer = total_answer;
				this.username = username;
				this.user_status = user_status;
				this.userimage = userimage;
				this.idea_date_time = idea_date_time;
				this.thumbideaimage = thumbideaimage;
				this.ideaimage = ideaimage;
				this.idfav = idfav;
				this.ufav = ufav;
				this.user_id = user_id;
				this.width = width;
				this.height = height;
				this.badges_flag = badges_flag; 
				this.budges_question_flag = budges_question_flag; 
				this.budges_follower_flag = budges_follower_flag; 
				this.kittyparty_status = kittyparty_status;
				this.title_multi_id = title_multi_id;
				this.data_multi_id = data_multi_id;
				this.time_ago = time_ago;
				this.total_image = total_image;
		    }
	
	
	/**
	 * Plain getter for total_image; the overload below with a String argument is its setter.
	 */
	public String gettotal_image() {
		return total_image;
	}
	/**
	 * This one-argument overload of gettotal_image acts as a setter: it replaces total_image and
	 * returns nothing.
	 */
	public void gettotal_image(String total_image) {
		this.total_image = total_image;
	}	
	
	public String gettime_ago() {
		return time_ago;
	}
	/**
	 * This one-argument overload of gettime_ago acts as a setter: it overwrites time_ago.
	 */
	public void gettime_ago(String time_ago) {
		this.time_ago = time_ago;
	}		
	
	
	/**
	 * Returns idea_id, not user_id, which has its own getter, getuser_id.
	 */
	public String getId() {
		return idea_id;
	}
	
	/**
	 * This one-argument overload of getId acts as the setter for idea_id.
	 */
	public void getId(String idea_id) {
		this.idea_id = idea_id;
	}


	
	public String gettitle_multi_id() {
		return title_multi_id;
	}
	
	public void settitle_multi_id(String title_multi_id) {
		this.title_multi_id = title_multi_id;
	}

	public String getdata_multi_id() {
		return data_multi_id;
	}
	
	public void setdata_multi_id(String data_multi_id) {
		this.data_multi_id = data_multi_id;
	}	
	
	
	public String getwidth() {
		return width;
	}
	
	public void setwidth(String width) {
		this.width = width;
	}	
	
	public String getheight() {
		return height;
	}
	
	public void setheight(String height) {
		this.height = height;
	}	
	
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getlastName() {
		return lastName;
	}
	
	public void setlastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Backed by the field named total_answer. The matching setter is setgettotalanswer.
	 */
	public String gettotalanswer() {
		return total_answer;
	}
	
	/**
	 * Replaces total_answer; there is no method named settotal_answer.
	 */
	public void setgettotalanswer(String total_answer) {
		this.total_answer = total_answer;
	}

	
	public String getusername() {
		return username;
	}
	
	public void setusername(String username) {
		this.username = username;
	}

	public String getuser_status() {
		return user_status;
	}
	
	public void setuser_status(String user_status) {
		this.user_status = user_status;
	}


	public String getuserimage() {
		return userimage;
	}
	
	public void setuserimage(String userimage) {
		this.userimage = userimage;
	}
	
	
	
	public String getidea_date_time() {
		return idea_date_time;
	}
	
	public void setidea_date_time(String idea_date_time) {
		this.idea_date_time = idea_date_time;
	}	
	
	public String getthumbideaimage() {
		return thumbideaimage;
	}

	public void setthumbideaimage(String thumbideaimage) {
		this.thumbideaimage = thumbideaimage;
	}
	
	public String getideaimage() {
		return ideaimage;
	}

	public void setideaimage(String ideaimage) {
		this.ideaimage = ideaimage;
	}
	
	public String getidfav() {
		return idfav;
	}

	public void setidfav(String idfav) {
		this.idfav = idfav;
	}
	
	public String getufav() {
		return ufav;
	}

	public void setufav(String ufav) {
		this.ufav = ufav;
	}	
	
	public String getuser_id() {
		return user_id;
	}

	public void setuser_id(String user_id) {
		this.user_id = user_id;
	}

	
	public String getbadges_flag() {
		return badges_flag;
	}

	public void setbadges_flag(String badges_flag) {
		this.badges_flag = badges_flag;
	}

	public String getbudges_question_flag() {
		return budges_question_flag;
	}

	public void setbudges_question_flag(String budges_question_flag) {
		this.budges_question_flag = budges_question_flag;
	}	
	
	public String getbudges_follower_flag() {
		return budges_follower_flag;
	}

	public void setbudges_follower_flag(String budges_follower_flag) {
		this.budges_follower_flag = budges_follower_flag;
	}	
	
	public String getkittyparty_status() {
		return kittyparty_status;
	}

	public void setkittyparty_status(String kittyparty_status) {
		this.kittyparty_status = kittyparty_status;
	}



	
}
