package com.evtario.appbase.weidget.wheelview;

import java.util.Arrays;

public class WheelUtils {
    /**
     * Fills the wheel and selects the default item, or the first when the default is not among them.
     */
    public static void initWheelData(WheelView wheelView, String[] items, String defaultValue) {
        wheelView.setItems(Arrays.asList(items));
        wheelView.setSeletion(Math.max(0, Arrays.asList(items).indexOf(defaultValue)));
    }

    /**
     * The numbers from start to end, step apart, as text: 1, 3, 1 gives "1", "2", "3".
     */
    public static String[] createDigitalArray(int start, int end, int step) {
        String[] items = new String[(end - start) / step + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(start + i * step);
        }
        return items;
    }
}
