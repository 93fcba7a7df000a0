package zuo.biao.library.base;

import java.io.Serializable;

/**
 * Base of data models.
 */
public abstract class BaseModel implements Serializable {
	/**
	 * Fixed so the serialized form keeps the same id when this class's members change.
	 */
	private static final long serialVersionUID = 1L;

	/** Whether the data is complete enough to be used. */
	protected abstract boolean isCorrect();
}
