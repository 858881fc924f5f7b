/*
 * Joins the string forms of iterated parts with a fixed separator. join builds a StringBuilder
 * through appendTo, which writes the first part bare and prefixes each later part with the
 * separator. Each part goes through toCharSequence, which rejects null unless useForNull has
 * wrapped the joiner in a subclass that substitutes nullText. withKeyValueSeparator pairs this
 * joiner with a second separator in a MapJoiner.
 */
package com.google.util.text;

import static com.google.util.text.Preconditions.checkNotNull;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

/**
 * 用于在多项之间插入指定的连接符。仅接受 {@link Iterator} 和 {@link Iterable} 参数。
 */
public class Joiner {

    private final String separator;

    /**
     * Used by the useForNull subclass so it shares the separator of the joiner it wraps.
     */
    private Joiner(Joiner prototype) {
        separator = prototype.separator;
    }

    private Joiner(String separator) {
        this.separator = checkNotNull(separator);
    }

    /**
     * 返回一个使用给定连接符为分隔符的 {@code Joiner}。
     */
    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    /**
     * 将 {@code parts} 中的字符串追加到 {@code appendable} 中，并使用所指定的分隔符。
     */
    public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts) throws IOException {
        checkNotNull(appendable);
        // With no parts nothing is appended; parts a, b, c with separator ", " produce "a, b, c".
        if (parts.hasNext()) {
            appendable.append(toCharSequence(parts.next()));
            while (parts.hasNext()) {
                appendable.append(separator);
                appendable.append(toCharSequence(parts.next()));
            }
        }
        return appendable;
    }

    CharSequence toCharSequence(Object part) {
        checkNotNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }

    public final String join(Iterable<?> parts) {
        return join(parts.iterator());
    }

    public final String join(Iterator<?> parts) {
        return appendTo(new StringBuilder(), parts).toString();
    }

    public final StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
        try {
            appendTo((Appendable) builder, parts);
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
        return builder;
    }

    /**
     * 返回一个对象的 {@code Joiner} 实例，其使用指定的 {@code nullText} 替换所有 null 值。结果的 {@code
     * Joiner} 与此 {@code Joiner} 相同，不同之处仅限于它将 null 视为 {@code nullText} 而非
     * 抛出 NPE。
     */
    @CheckReturnValue
    public Joiner useForNull(final String nullText) {
        checkNotNull(nullText);
        return new Joiner(this) {

            @Override
            CharSequence toCharSequence(@Nullable Object part) {
                // Null parts become nullText; non-null parts defer to the outer joiner's own
                // conversion.
                return (part == null) ? nullText : Joiner.this.toCharSequence(part);
            }

            @Override
            public Joiner useForNull(String nullText) {
                throw new UnsupportedOperationException("already specified useForNull");
            }
        };
    }

    /**
     * 返回使用所指定的分隔符连接键与值的 {@code MapJoiner}。
     */
    @CheckReturnValue
    public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
        return new MapJoiner(this, keyValueSeparator);
    }

    /**
     * 由 {@link Joiner#withKeyValueSeparator} 创建的 {@code Joiner} 变体。
     */
    public static final class MapJoiner {

        private final Joiner joiner;
        private final String keyValueSeparator;

        private MapJoiner(Joiner joiner, String keyValueSeparator) {
            this.joiner = joiner;
            this.keyValueSeparator = checkNotNull(keyValueSeparator);
        }

    }
}
