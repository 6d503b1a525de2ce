package image.scan.transformer.model.image.format;

import image.scan.transformer.model.image.format.impl.A4;
import image.scan.transformer.model.image.format.impl.A5;

import org.jetbrains.annotations.NotNull;

/**
 * Visit a papertype.
 * @param <T> the result type of a visit.
 */
public interface PaperFormatVisitor<T> {

    /**
     * One overload per concrete format, so only A4 and A5 can be visited.
     */
    public T visit(@NotNull final A4<T> type);

    public T visit(@NotNull final A5<T> type);
}
