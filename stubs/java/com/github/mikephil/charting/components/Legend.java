// Stand-in for MPAndroidChart 2.x: the chart's legend, labels with a colour square each.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Legend {

    public enum LegendForm { SQUARE }

    public enum LegendPosition { LEFT_OF_CHART }

    float formSize = 8f;
    int textColor = Color.BLACK;
    float xEntrySpace = 6f;
    float yEntrySpace;
    List<String> labels = new ArrayList<String>();
    List<Integer> colors = new ArrayList<Integer>();

    public void setFormSize(float size) {
        formSize = size;
    }

    // the stand-in always draws square forms left of the chart
    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setComputedLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setComputedColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public float getFormSize() {
        return formSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
