// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): the chart's legend switch and form.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        CIRCLE
    }
}
