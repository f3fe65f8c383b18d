package items;

/**
 * Per-manager store of the selected items; SelectionManager only creates it.
 */
public class ItemManager {
}
