/*
 * Orders HomeMsgInfo entries by createTime, newest first, for the sort in LoadHomeMsgTask.
 */
package xg.taxi.driver.module.home;

import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;

import java.util.Comparator;

class MsgTimeComparator implements Comparator<HomeMsgInfo> {
    final HomeMsgManager.LoadHomeMsgTask task;

    MsgTimeComparator(HomeMsgManager.LoadHomeMsgTask task) {
        this.task = task;
    }

    @Override
    public int compare(HomeMsgInfo left, HomeMsgInfo right) {
        // Comparing right against left reverses the natural order; for example, times 200 and 100
        // sort as 200 first. A null createTime on either side throws.
        return right.createTime.compareTo(left.createTime);
    }
}
