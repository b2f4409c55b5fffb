// Stand-in for SlashBlade (not served by any registry): a model file that cannot be read.
package mods.flammpfeil.slashblade.client.model.obj;

public class ModelFormatException extends RuntimeException {
    public ModelFormatException(String message, Throwable cause) { super(message, cause); }
}
