/*
 * Guards the apply method of ModularUI's JEI handler against screens that are missing or disposed.
 * Before apply runs, it probes the screen by reflection, calling getScreen and then getMainPanel.
 * A null screen, a null result from getScreen, or a probe failure traced to an
 * IllegalStateException mentioning "disposed" cancels apply with a null result. Any other outcome
 * lets apply run normally.
 */
package com.valsano.bugfixes.mixin;

import java.lang.reflect.InvocationTargetException;

import net.minecraft.client.gui.GuiScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "com.cleanroommc.modularui.integration.jei.ModularScreenJEIHandler",
        remap = false
)
public abstract class MixinModularScreenJEIHandler {
    @Inject(
            method = "apply(Lnet/minecraft/client/gui/GuiScreen;)Lmezz/jei/api/gui/IGuiProperties;",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void battouBugfixes$skipDisposedScreen(GuiScreen guiScreen,
            CallbackInfoReturnable<Object> callbackInfo) {
        if (guiScreen == null) {
            callbackInfo.setReturnValue(null);
            return;
        }

        try {
            Object modularScreen = guiScreen.getClass().getMethod("getScreen").invoke(guiScreen);
            if (modularScreen == null) {
                callbackInfo.setReturnValue(null);
                return;
            }

            // The result is discarded; the call only tests whether getMainPanel runs without
            // throwing.
            modularScreen.getClass().getMethod("getMainPanel").invoke(modularScreen);
        } catch (Throwable throwable) {
            // Other failures, such as a missing getScreen method, are ignored, and apply proceeds
            // as usual.
            if (battouBugfixes$isDisposedScreen(throwable)) {
                callbackInfo.setReturnValue(null);
            }
        }
    }

    /**
     * Walks the cause chain, unwrapping each InvocationTargetException to the exception the
     * reflected method threw. For example, an InvocationTargetException wrapping
     * IllegalStateException("Screen is Disposed") yields true, because the message check ignores
     * case.
     */
    private static boolean battouBugfixes$isDisposedScreen(Throwable throwable) {
        Throwable current = throwable;
        while (current != null) {
            if (current instanceof InvocationTargetException
                    && ((InvocationTargetException) current).getTargetException() != null) {
                current = ((InvocationTargetException) current).getTargetException();
                continue;
            }

            if (current instanceof IllegalStateException) {
                String message = current.getMessage();
                if (message != null && message.toLowerCase().contains("disposed")) {
                    return true;
                }
            }

            current = current.getCause();
        }

        return false;
    }
}
