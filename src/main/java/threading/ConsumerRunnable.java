/*
 * Runnable that passes a value fixed at construction to accept each time run is called.
 */
package threading;

public abstract class ConsumerRunnable<T> implements Runnable {
  private T value;

  protected ConsumerRunnable(T value) {
    this.value = value;
  }

  @Override
  public void run() {
    accept(value);
  }

  public abstract void accept(T value);
}
