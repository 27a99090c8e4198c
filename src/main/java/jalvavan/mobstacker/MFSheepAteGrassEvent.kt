/*
 * A Forge living event naming the sheep whose hooked method just returned.
 */
package jalvavan.mobstacker

import net.minecraft.entity.passive.EntitySheep
import net.minecraftforge.event.entity.living.LivingEvent

class MFSheepAteGrassEvent(val sheep: EntitySheep) : LivingEvent(sheep)
