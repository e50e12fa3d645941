package app.adapter;

import app.tree.Identifiable;
import app.tree.ItemIdAssigner;

import java.util.List;

/**
 * Base implementation of ItemIdAssigner which gives an identifier to every item that has none yet
 */
public abstract class IdentifierAssigner implements ItemIdAssigner {
  @Override
  public Identifiable assignIdentifier(Identifiable identifiable) {
    // -1 marks an item without an identifier; existing ids are kept, so calling this twice is
    // harmless.
    if (identifiable.getIdentifier() == -1L) {
      identifiable.setIdentifier(generateId(identifiable));
    }
    return identifiable;
  }

  @Override
  public List assignIdentifiers(List items) {
    int size = items.size();

    // Changes the items in place and returns the same list.
    for (int i = 0; i < size; i++) {
      assignIdentifier((Identifiable) items.get(i));
    }
    return items;
  }
}
