/*
 * String keys shared between screens, each value equal to its own field name; the fields are
 * static but not final.
 */
package com.weldara.fitness.util;

public class BundleUtil {

  public static String mTeachId = "mTeachId";
  public static String mPID = "mPID";

	public static String CoursesListItem="CoursesListItem";
	public static String AppointmentsBean ="AppointmentsBean";

	public static String Coures_Detial_Data ="Coures_Detial_Data";

	public static String Share_My_Data ="Share_My_Data";

}
