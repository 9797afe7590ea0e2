// Stand-in for the application server's class (not its code): a JMS module's descriptor.
package weblogic.j2ee.descriptor.wl;

import java.util.ArrayList;
import java.util.List;

public class JMSBean {
    private final List<QueueBean> _queues = new ArrayList<QueueBean>();

    public QueueBean createQueue(String name) {
        QueueBean queue = new QueueBean(name);
        _queues.add(queue);
        return queue;
    }

    public QueueBean[] getQueues() {
        return _queues.toArray(new QueueBean[0]);
    }
}
