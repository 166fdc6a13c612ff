/*
 * After each map tick for a carrying player, turns that player's off-map or off-limits marker into
 * a facing arrow. This happens only when the off-map direction option is on and the map has a red
 * X marker. The player's decoration is read from the shadowed decorations map, replaced by a
 * PLAYER decoration at the same position with a rotation taken from the player's yaw, and the map
 * is marked dirty only when the decoration actually changes. Four unique boolean flags make their
 * diagnostic messages log once per map data instance. The last-logged type makes the state message
 * repeat whenever the player's decoration type changes.
 */
package org.hp.treasure_map_tweaks.mixin;

import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MapItemSavedData.class)
public abstract class MapItemSavedDataMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Final
    @Shadow
    private Map<String, MapDecoration> decorations;

    @Unique
    private boolean treasureMapTweaks$loggedTickHook;

    @Unique
    private boolean treasureMapTweaks$loggedMissingTarget;

    @Unique
    private boolean treasureMapTweaks$loggedOffMapCandidate;

    @Unique
    private boolean treasureMapTweaks$loggedOffMapArrow;

    /**
     * Starts null and is compared by reference with the current decoration type, so the first
     * decoration seen with the option on is logged, and so is each later change of type.
     */
    @Unique
    private Holder<MapDecorationType> treasureMapTweaks$lastLoggedType;

    @Shadow
    private void setDecorationsDirty() {
    }

    @Inject(method = "tickCarriedBy", at = @At("TAIL"))
    private void treasureMapTweaks$redirectOffMapArrow(
            final Player player,
            final ItemStack stack,
            final ItemFrame placedInFrame,
            final CallbackInfo callbackInfo
    ) {
        // The decoration is looked up under the player's plain-text name; a null result ends the
        // hook after the one-time log below.
        final String id = player.getPlainTextName();
        final MapDecoration current = this.decorations.get(id);
        if (!this.treasureMapTweaks$loggedTickHook) {
            LOGGER.info(
                    "Map tick hook active: enabled={}, player={}, decorationType={}, hasTreasureTarget={}",
                    Config.enableOffMapDirection,
                    id,
                    current == null ? "null" : current.type(),
                    TreasureMapData.findTarget((MapItemSavedData) (Object) this) != null
            );
            this.treasureMapTweaks$loggedTickHook = true;
        }

        if (!Config.enableOffMapDirection || current == null) {
            return;
        }
        if (current.type() != this.treasureMapTweaks$lastLoggedType) {
            LOGGER.info(
                    "Map player decoration state: player={}, type={}, x={}, y={}, rotation={}",
                    id,
                    current.type(),
                    current.x(),
                    current.y(),
                    current.rot()
            );
            this.treasureMapTweaks$lastLoggedType = current.type();
        }
        // Any other type, including the PLAYER arrow this hook writes, returns here unchanged.
        if (!current.type().is(MapDecorationTypes.PLAYER_OFF_MAP) &&
                !current.type().is(MapDecorationTypes.PLAYER_OFF_LIMITS)) {
            return;
        }
        if (!this.treasureMapTweaks$loggedOffMapCandidate) {
            LOGGER.info(
                    "Off-map player decoration candidate: player={}, type={}, x={}, y={}",
                    id,
                    current.type(),
                    current.x(),
                    current.y()
            );
            this.treasureMapTweaks$loggedOffMapCandidate = true;
        }

        // A map without a RED_X decoration keeps the off-map marker as it is, and the
        // missing-target message logs only once.
        if (TreasureMapData.findTarget((MapItemSavedData) (Object) this) == null) {
            if (!this.treasureMapTweaks$loggedMissingTarget) {
                LOGGER.info("Off-map player decoration skipped because no RED_X decoration is present");
                this.treasureMapTweaks$loggedMissingTarget = true;
            }
            return;
        }

        // Replace the off-map marker with a directional arrow, rounding yaw to one of 16 map rotations
        float wrappedRotation = Mth.wrapDegrees(player.getYRot());
        // Worked example: a yaw of 90 becomes 98, and 98 * 16 / 360 = 4.35 truncates to rotation
        // 4. A yaw of -100 becomes -108, and -4.8 truncates toward zero to -4.
        wrappedRotation += wrappedRotation < 0 ? -8F : 8F;
        // Keeps the current x, y and name, so the arrow sits where the off-map marker was and only
        // the type and rotation change.
        final MapDecoration updated = new MapDecoration(
                MapDecorationTypes.PLAYER,
                current.x(),
                current.y(),
                (byte) (wrappedRotation * 16F / 360F),
                current.name()
        );
        // Writing and marking dirty only when the decoration differs keeps the map from being
        // flagged dirty on ticks where nothing changed.
        if (!updated.equals(current)) {
            this.decorations.put(id, updated);
            this.setDecorationsDirty();
            if (!this.treasureMapTweaks$loggedOffMapArrow) {
                LOGGER.info(
                        "Off-map player direction arrow applied: player={}, x={}, y={}, playerRotation={}, mapRotation={}",
                        id,
                        current.x(),
                        current.y(),
                        player.getYRot(),
                        updated.rot()
                );
                this.treasureMapTweaks$loggedOffMapArrow = true;
            }
        }
    }
}
