package xg.taxi.driver.module.home;

import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;

import java.util.Comparator;

class MsgTimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareMessages((HomeMsgInfo) lhs, (HomeMsgInfo) rhs);
    }

    final HomeMsgManager.LoadHomeMsgTask task;

    MsgTimeComparator(HomeMsgManager.LoadHomeMsgTask task) {
        this.task = task;
    }

    public int compareMessages(HomeMsgInfo left, HomeMsgInfo right) {
        return (right.createTime).compareTo(left.createTime);
    }
}
