/*
 * A state holder that starts in state 0 and adds a plain count and a volatile timestamp, each with
 * simple accessors.
 */
package app.play;

public class CounterState extends StateHolder {
    public int count = 0; // 计数值  (非线程安全)
    public volatile long timestamp = 0; // 时间戳

    public CounterState() {
        setState(0);
    }

    public int getCount() {
        return count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
