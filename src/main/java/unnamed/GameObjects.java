/*
 * Keeps the level's objects as shared static state in three fixed arrays: objects for drawing in
 * push order, updateObjects for the per-frame update rotation, and blockers for point queries.
 * push appends to objects and, unless the object is exactly a Tree or AnimatedSprite, also to
 * updateObjects. popTop removes the newest entry from both arrays when they hold the same object.
 * Two selection slots index updateObjects, so the objects chosen through setSelected are updated
 * on every runUpdates call while the rest take turns. clearAll resets everything between levels,
 * and drawVisible needs camera set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameObjects {
    /**
     * Number of filled entries in objects; entries 0 to count-1 are valid, with the newest last.
     */
    public static int count = 0;
    public static int updateCount = 0;

    public static int blockerCount = 0;
    /**
     * The arrays have 101 slots while push and addBlocker stop at 100 entries; the spare slot
     * keeps removeBlocker's read of blockers[i+1] inside the array when 100 blockers are stored.
     */
    public static ActionObject objects[] = new ActionObject[101];
    public static ActionObject updateObjects[] = new ActionObject[101];
    public static ActionObject blockers[] = new ActionObject[101];

    public static Player2 primaryWorm, secondaryWorm;
    /**
     * Round-robin position in updateObjects, kept between runUpdates calls.
     */
    public static int cursor = 0;
    public static Camera2 camera;
    /**
     * Indices into updateObjects, not objects; -1 means that player has nothing selected.
     */
    public static int slot1Index = -1;
    public static int slot2Index = -1;
    public static int updatedCount = 0;
    public static ActionObject currentObject;
    
    /**
     * Duplicates are detected by identity and refused, as is a 101st entry; both cases only print
     * a message.
     */
    public static void addBlocker(ActionObject a) {
        int flag = 0;
        for (int i = 0; i<blockerCount; i++) if (blockers[i] == a) flag = 1;
        if (blockerCount < 100 & flag == 0) {
            blockers[blockerCount] = a;
            blockerCount++;
        } else 
            System.out.println("Object uz je v listu");
    }

    /**
     * Finds a by identity and shifts each later entry down one place; for example removing B from
     * [A, B, C] leaves [A, C] with count 2, and an object not in the list changes nothing.
     */
    public static void removeBlocker(ActionObject a) {
        int flag = 0;        
        if (blockerCount > 0) {
            for (int i = 0; i < blockerCount; i++) {
                if (blockers[i] == a) flag = 1;
                if (flag != 0) blockers[i] = blockers[i+1];
            }            
            if (flag != 0) blockerCount--;                        
        } 
    }

    /**
     * Entry 0 of the result is the newest object; n must be at most count.
     */
    public static ActionObject[] peekTopN(int n) {
        ActionObject[] ret = new ActionObject[n];
        for (int i = 0; i < n; i++) {
            ret[i] = objects[count - 1 - i];
        }
        return ret;
    }

    public static ActionObject[] peekTopArray() {
        return new ActionObject[]{objects[count - 1]};
    }

    public static ActionObject[] peekAtArray(int i) {
        return new ActionObject[]{objects[count - 1 - i]};
    }

    public static ActionObject peekTopObject() {
        return objects[count - 1];
    }

    public static ActionObject peekObjectAt(int i) { return objects[count - 1 - i];
    }

    public static int indexOf(ActionObject ao) {
        for (int i = 0; i < count; i++)
            if (objects[i] == ao) return i;
        return -1;
    }

    /**
     * Gives indices from newest down and clamps below zero; for example count 3 and n 5 give [2,
     * 1, 0, -1, -1].
     */
    public static int[] topIndices(int n) {
        int[] ret = new int[n];
        for (int i = 0; i < n; i++) {
            ret[i] = count - 1 - i;
            if (ret[i] < -1) ret[i] = -1;
        }
        return ret;
    }

    /**
     * Needs at least one object; the update entry is dropped only when it is the same object,
     * which holds when the newest push went into both arrays, and the object is re-enabled before
     * being released.
     */
    public static void popTop() {
        if (objects[count - 1] == updateObjects[updateCount - 1])  {
            updateObjects[updateCount - 1] = null;
            updateCount--;
        }
        objects[count - 1].setEnabled(true);
        objects[count - 1] = null;
        count--;
    }

    public static void clearAll() {
        System.out.println("remove all objects ");
        System.out.println("free memory-" + Runtime.getRuntime().freeMemory() + "kB");
        for (int i = 0; i < count; i++) {
            objects[i] = null;
        }
        count = 0;
        System.out.println("     -remove array objects ");
        for (int i = 0; i < updateCount; i++) {
            updateObjects[i] = null;
        }
        updateCount = 0;
        System.out.println("     -remove array updateObjects ");
        for (int i = 0; i < blockerCount; i++) {
            blockers[i] = null;
        }
        blockerCount = 0;
        System.out.println("     -remove array nepruchoziObjects ");
        // Slots are reset because they index updateObjects, which is now empty.
        slot1Index = -1;
        slot2Index = -1;
        // setWorms must have been called first, or these calls fail.
        primaryWorm.clearItems();
        secondaryWorm.clearItems();
        System.gc();
        System.out.println("free memory-" + Runtime.getRuntime().freeMemory() + "kB");
        System.out.println("remove finish.");
    }

    public static void setWorms(Player2 worm1,
                                Player2 worm2) {
        primaryWorm = worm1;
        secondaryWorm = worm2;
    }
    public static Class cachedClassOne, cachedClassTwo;

    /**
     * The classes are looked up by name once and cached; the test compares exact classes, so a
     * subclass of Tree or AnimatedSprite still goes into updateObjects.
     */
    public static void push(ActionObject po) {
        if (count < 100) {
            objects[count] = po;
            count++;
            if (cachedClassOne == null) cachedClassOne = loadClass("unnamed.Tree");
            if (cachedClassTwo == null) cachedClassTwo = loadClass(
                    "unnamed.AnimatedSprite");
            // instances of Tree and AnimatedSprite are not added to the update list
            if (cachedClassOne != po.getClass() & cachedClassTwo != po.getClass()) {
                updateObjects[updateCount] = po;
                updateCount++;
            }
        } else 
            System.out.println("prekrocen maximalni limit objektu");
    }

    /**
     * Player number 1 reads slot 1; any other number reads slot 2.
     */
    public static ActionObject getSelected(int playerNumber) {
        if (playerNumber == 1) {
            return getUpdateAt(slot1Index);
        } else {
            return getUpdateAt(slot2Index);
        }
    }

    /**
     * Stores the last matching position in updateObjects, or -1 when o is not found, which clears
     * that player's slot.
     */
    public static void setSelected(ActionObject o, int playerNumber) {
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (updateObjects[i] == o) {
                index = i;
            }
        }
        if (playerNumber == 1) {
            slot1Index = index;
        } else {
            slot2Index = index;
        }
    }

    /**
     * Returns null outside 0 to 100; inside that range the entry is still null at or above count.
     */
    public static ActionObject getObjectAt(int i) {
        if (i > 100 | i < 0) {
            return null;
        } else {
            return objects[i];
        }
    }

    private static ActionObject getUpdateAt(int i) {
        if (i > 100 | i < 0) {
            return null;
        } else {
            return updateObjects[i];
        }
    }

    /**
     * The selected slots are updated every call, once each, also when both worms selected the
     * same object. The round-robin cursor then skips them, also where it wraps onto one, and keeps
     * going until two active objects have been updated, so it loops forever if fewer than two
     * other objects are active. Example: with updateCount 5 and cursor 4, the next step wraps the
     * cursor to 0.
     */
    public static void runUpdates() {
        updatedCount = 0;
        if (slot1Index != -1) {
            updateObjects[slot1Index].update();
        }
        if (slot2Index != -1 & slot2Index != slot1Index) {
            updateObjects[slot2Index].update();
        }
        do {
            // Each half of the loop advances the cursor, hops over either selected slot and wraps
            // at updateCount before trying one object, so one pass tries up to two objects.
            cursor++;
            if (cursor == slot1Index) {
                cursor++;
            }
            if (cursor == slot2Index) {
                cursor++;
            }
            if (cursor >= updateCount) {
                cursor = 0;
            }
            // Inactive objects are passed over without counting towards the two updates.
            if (updateObjects[cursor].active & cursor != slot1Index & cursor != slot2Index) {
                updateObjects[cursor].update();
                updatedCount++;
            }
            cursor++;
            if (cursor == slot1Index) {
                cursor++;
            }
            if (cursor == slot2Index) {
                cursor++;
            }
            if (cursor >= updateCount) {
                cursor = 0;
            }
            if (updateObjects[cursor].active & cursor != slot1Index & cursor != slot2Index) {
                updateObjects[cursor].update();
                updatedCount++;
            }
        } while (updatedCount < 2);
    }

    /**
     * Returns the first non-zero result from containsPoint in insertion order, or 0 when no
     * blocker reports the point.
     */
    public static int queryBlockers(int x, int y) {
        for (int i = 0; i < blockerCount; i++) {
            int r;
            if ((r = blockers[i].containsPoint(x, y)) != 0) {
                return r;
            }
        }
        return 0;
    }

    /**
     * Calls paintOver on every object in push order, without the camera test that drawVisible
     * applies.
     */
    public static void drawAll(Graphics g) {
        for (int i = 0; i < count; i++) {
            objects[i].paintOver(g);
        }
    }

    /**
     * Only the x position and width are tested against the camera, and objects are painted in push
     * order, so later pushes draw over earlier ones.
     */
    public static void drawVisible(Graphics g) {
        for (int i = 0; i < count; i++) {
            currentObject = objects[i];
            if (camera.isInView(currentObject.posX,
                    currentObject.width)) {
                currentObject.paint(g);

            }
        }
    }
    
    public static void printStats() {
        System.out.println("Pocet objektu - " + count);
        System.out.println("Pocet updatovanych objektu - " + updateCount);
        System.out.println("Pocet nepruchozich objektu - " + blockerCount);
    }

    /**
     * Turns the checked exception into an error, so push does not have to declare or handle it.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
