/*
 * Stores one set of arena progress values as saved world data: the floor number, a boss-spawned
 * flag, and a buff name, level and value. get finds the storage of the world the server returns
 * for 0, reflectively, and loads or creates the record under a fixed name, so every player
 * resolves to the same shared record; the player only supplies the server. Mutators update fields
 * and call func_76185_a. func_76184_a and func_189551_b read and write the fields to an NBT
 * compound under fixed keys.
 */
package com.valsano.arena;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

public final class ArenaFloorData extends WorldSavedData {
    private static final String DATA_NAME = "battou_arena_dimension_floor";
    private static final String FLOOR_KEY = "Floor";
    private static final String BOSS_SPAWNED_KEY = "BossSpawned";
    private static final String BUFF_KEY = "Buff";
    private static final String BUFF_LEVEL_KEY = "BuffLevel";
    private static final String BUFF_VALUE_KEY = "BuffValue";

    private int floor = 1;
    private boolean bossSpawned;
    /**
     * The buff starts as an empty string, and setBuff maps null to empty, which means no buff is
     * set.
     */
    private String buff = "";
    private int buffLevel;
    private double buffValue;

    public ArenaFloorData() {
        super(DATA_NAME);
    }

    public ArenaFloorData(String name) {
        super(name);
    }

    /**
     * Returns null if the player, its server reference, the world or the storage is missing. When
     * no record exists yet, a new one with default values is created, registered under DATA_NAME
     * and passed to func_76185_a.
     */
    static ArenaFloorData get(EntityPlayerMP player) {
        if (player == null || player.field_71133_b == null) {
            return null;
        }

        WorldServer overworld = player.field_71133_b.func_71218_a(0);
        if (overworld == null) {
            return null;
        }

        MapStorage storage = getMapStorage(overworld);
        if (storage == null) {
            return null;
        }

        ArenaFloorData data = (ArenaFloorData) storage.func_75742_a(ArenaFloorData.class, DATA_NAME);
        if (data == null) {
            data = new ArenaFloorData();
            storage.func_75745_a(DATA_NAME, data);
            data.func_76185_a();
        }
        return data;
    }

    /**
     * Tries two method names, then two field names. For each name it checks every class from the
     * world's runtime class up to Object, because getDeclaredMethod and getDeclaredField only see
     * members declared in that exact class. The first value that is a MapStorage wins, and a name
     * missing at one level moves the search to the superclass; null if nothing matches.
     */
    private static MapStorage getMapStorage(WorldServer overworld) {
        String[] methodNames = new String[] {
                "getMapStorage",
                "func_72802_i"
        };

        for (String methodName : methodNames) {
            Class<?> clazz = overworld.getClass();
            while (clazz != null) {
                try {
                    Method method = clazz.getDeclaredMethod(methodName);
                    method.setAccessible(true);
                    Object storage = method.invoke(overworld);
                    if (storage instanceof MapStorage) {
                        return (MapStorage) storage;
                    }
                } catch (ReflectiveOperationException ignored) {
                    // Try the next possible mapping name.
                }
                clazz = clazz.getSuperclass();
            }
        }

        String[] fieldNames = new String[] {
                "mapStorage",
                "field_72988_C"
        };

        for (String fieldName : fieldNames) {
            Class<?> clazz = overworld.getClass();
            while (clazz != null) {
                try {
                    Field field = clazz.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object storage = field.get(overworld);
                    if (storage instanceof MapStorage) {
                        return (MapStorage) storage;
                    }
                } catch (ReflectiveOperationException ignored) {
                    // Try the next possible mapping name.
                }
                clazz = clazz.getSuperclass();
            }
        }

        return null;
    }

    int getFloor() {
        return this.floor;
    }

    /**
     * Clamps to at least 1, so setFloor(0) and setFloor(-5) both store and return 1. func_76185_a
     * is called even when the value does not change.
     */
    int setFloor(int floor) {
        this.floor = Math.max(1, floor);
        this.func_76185_a();
        return this.floor;
    }

    /**
     * Stops at Integer.MAX_VALUE instead of wrapping to a negative floor; at the limit it returns
     * the same value and skips func_76185_a.
     */
    int nextFloor() {
        if (this.floor < Integer.MAX_VALUE) {
            ++this.floor;
            this.func_76185_a();
        }
        return this.floor;
    }

    boolean isBossSpawned() {
        return this.bossSpawned;
    }

    /**
     * Works as a test-and-set: of several calls made while the flag is false, only the first
     * returns true, and later ones return false until setBossSpawned(false) clears it.
     */
    boolean tryStartBoss() {
        if (this.bossSpawned) {
            return false;
        }
        this.bossSpawned = true;
        this.func_76185_a();
        return true;
    }

    void setBossSpawned(boolean bossSpawned) {
        if (this.bossSpawned != bossSpawned) {
            this.bossSpawned = bossSpawned;
            this.func_76185_a();
        }
    }

    String getBuff() {
        return this.buff;
    }

    /**
     * Trims the input, so a padded " fire " is stored as fire. func_76185_a runs only when the
     * trimmed value differs from the stored one.
     */
    void setBuff(String buff) {
        String sanitized = buff == null ? "" : buff.trim();
        if (!this.buff.equals(sanitized)) {
            this.buff = sanitized;
            this.func_76185_a();
        }
    }

    /**
     * Blank or null queries return false even when no buff is stored, so hasBuff with an empty
     * string is false although the stored buff is empty.
     */
    boolean hasBuff(String buff) {
        return buff != null && !buff.trim().isEmpty() && this.buff.equals(buff.trim());
    }

    void clearBuff() {
        // Captured before the reset, so func_76185_a runs only if some buff field held a
        // non-default value.
        boolean changed = !this.buff.isEmpty() || this.buffLevel != 0 || this.buffValue != 0.0D;
        this.buff = "";
        this.buffLevel = 0;
        this.buffValue = 0.0D;
        if (changed) {
            this.func_76185_a();
        }
    }

    int getBuffLevel() {
        return this.buffLevel;
    }

    void setBuffLevel(int buffLevel) {
        if (this.buffLevel != buffLevel) {
            this.buffLevel = buffLevel;
            this.func_76185_a();
        }
    }

    double getBuffValue() {
        return this.buffValue;
    }

    void setBuffValue(double buffValue) {
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.buffValue, buffValue) != 0) {
            this.buffValue = buffValue;
            this.func_76185_a();
        }
    }

    @Override
    public void func_76184_a(NBTTagCompound compound) {
        // A stored floor below 1 loads as 1. The boss flag is kept as an int, 1 or 0, and any
        // non-zero value loads as true.
        this.floor = Math.max(1, compound.func_74762_e(FLOOR_KEY));
        this.bossSpawned = compound.func_74762_e(BOSS_SPAWNED_KEY) != 0;
        this.buff = compound.func_74779_i(BUFF_KEY);
        this.buffLevel = compound.func_74762_e(BUFF_LEVEL_KEY);
        this.buffValue = compound.func_74769_h(BUFF_VALUE_KEY);
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        compound.func_74768_a(FLOOR_KEY, this.floor);
        compound.func_74768_a(BOSS_SPAWNED_KEY, this.bossSpawned ? 1 : 0);
        compound.func_74778_a(BUFF_KEY, this.buff);
        compound.func_74768_a(BUFF_LEVEL_KEY, this.buffLevel);
        compound.func_74780_a(BUFF_VALUE_KEY, this.buffValue);
        return compound;
    }
}
