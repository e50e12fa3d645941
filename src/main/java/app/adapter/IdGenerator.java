package app.adapter;

import app.tree.Identifiable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Default implementation which assigns negative ids, counting down, to items without an id
 */
public class IdGenerator extends IdentifierAssigner {
  /**
   * holds the latest given id, it counts down
   */
  private final AtomicLong lastId = new AtomicLong(-2);

  @Override
  public long generateId(Identifiable item) {
    // The first id is -3, then -4, and so on, never reaching -1, the no-id marker. The counter is
    // atomic, so concurrent calls get distinct ids.
    return lastId.decrementAndGet();
  }
}
