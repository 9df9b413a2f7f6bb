/*
 * Runs the appbase widgets in a bare Robolectric activity and prints what they produce. The class
 * registers itself on EventBus so that onEvent prints each event's class and JSON. It opens the
 * gender menu preset to "女" and the birthday menu preset to 1990-03-07, confirming each with OK.
 * It then builds a plain list panel and a mapping list panel, printing each panel's visible texts
 * and then each row's.
 */
import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evtario.appbase.R;
import com.evtario.appbase.bean.Info;
import com.evtario.appbase.util.ViewUtil;
import com.evtario.appbase.weidget.wheelview.BottomWheelMenu;
import com.evtario.appbase.weidget.wheelview.BottomWhellConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * The appbase example: both pickers opened from an activity and confirmed, the events they post,
 * and both list panels with their rows. mvn test -Dtest=AppbaseExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppbaseExample {
    /**
     * Taking Object makes this subscriber receive every event posted while it is registered.
     */
    public void onEvent(Object event) {
        System.out.println("event " + event.getClass().getSimpleName() + " " + JSON.toJSONString(event));
    }

    @Test
    public void run() {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.setupActivity(Activity.class);
        BottomWheelMenu.createEditSingleMenu(activity, 0, BottomWhellConstants.EDIT_FILTER_SEX, "女")
                .findViewById(R.id.btn_ok).performClick();
        BottomWheelMenu.createBirthdayMenu(activity, 0, "1990-03-07").findViewById(R.id.btn_ok).performClick();
        print(ViewUtil.createListView(activity, "检查预约", null, Arrays.asList("{\"检查项目\":\"心脏彩超\"}",
                "检查时间:2026-12-21 09:30"), ViewUtil.ItemAlignmentType.ALIGNMENT_BOTH_SIDES));
        print(ViewUtil.createMappingListView(activity, "张三", "合计：1568.50元", Arrays.asList(
                new Info("床位费", "300.00"), new Info("药品费", "1268.50")), ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT));
        // Unregistering stops the default bus from holding this instance after the run.
        EventBus.getDefault().unregister(this);
    }

    private static void print(View panel) {
        ListView list = (ListView) panel.findViewById(android.R.id.list);
        System.out.println("panel " + AppHost.texts(panel));
        // The list's adapter counts header and footer views too, so they are subtracted and each
        // index shifted past the headers; e.g. one header and two rows give a count of 3, and the
        // rows are read at positions 1 and 2.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            System.out.println("  row " + AppHost.texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list)));
        }
    }
}
