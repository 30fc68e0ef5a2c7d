/*
 * Pairs an int image id with a name string; the constructor sets both, and the setters can replace
 * either one later.
 */
package com.garmin.aman.GarminApp.Model;

public class ModelDrawer {

   private int ImageId;
   private String NameTxt;

    public ModelDrawer(int imageId, String nameTxt) {
        ImageId = imageId;
        NameTxt = nameTxt;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public String getNameTxt() {
        return NameTxt;
    }

    public void setNameTxt(String nameTxt) {
        NameTxt = nameTxt;
    }
}
