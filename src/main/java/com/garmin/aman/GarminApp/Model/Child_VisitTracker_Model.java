/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.garmin.aman.GarminApp.Model;

public class   Child_VisitTracker_Model{

}
