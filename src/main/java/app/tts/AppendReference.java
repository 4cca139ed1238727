/*
 * Wraps SessionLog.appendSession as a bound two-argument function object. d unboxes both arguments
 * to long, calls appendSession on the bound receiver and returns E1.h_2.a. equals, hashCode and
 * toString give the reference an identity and a text form without using Kotlin reflection.
 */
package app.tts;

import P1.l_2;

import java.io.Serializable;

import kotlin.Function;
import kotlin.jvm.functions.Function2;

public final class AppendReference extends P1.b_2 implements Function2, P1.f_2, V1.a_2, Function {
	public final int variant;
	public final int flags;

	/**
	 * The owner SessionLog, the name "append" and the signature "append(JJ)V" go to the
	 * superclass; flags is always 0.
	 */
	public AppendReference(int variant, Object receiver) {
		super(receiver,
			SessionLog.class,
			"append",
			"append(JJ)V",
			false);
		this.variant = variant;
		this.flags = 0;
	}

	@Override
	public final int b() {
		return 2;
	}

	@Override
	public final Object d(Object start, Serializable end) {
		// Both branches make the same call, so variant never changes the behavior.
		switch (variant) {
			case 0:
				{
					SessionLog log = (SessionLog) this.e;
					// Each argument must be a Number; any other type throws ClassCastException.
					log.appendSession(((Number) start).longValue(), ((Number) end).longValue());
					return E1.h_2.a;
				}
			default:
				{
					SessionLog log = (SessionLog) this.e;
					log.appendSession(((Number) start).longValue(), ((Number) end).longValue());
					return E1.h_2.a;
				}
		}
	}

	@Override
	public final V1.a_2 e() {
		l_2.a.getClass();
		return this;
	}

	@Override
	public final boolean equals(Object o) {
		if (o != this) {
			// Equal when name, signature, flags, bound receiver and owner all match.
			if (o instanceof AppendReference) {
				AppendReference other = (AppendReference) o;
				if (g.equals(other.g) && h.equals(other.h) && flags == other.flags && P1.g_2.a(e, other.e) && f().equals(other.f())) {
					return true;
				}
			} else if (o instanceof AppendReference) {
				V1.a_2 reflected = this.d;
				if (reflected == null) {
					e();
					this.d = this;
					reflected = this;
				}
				return o.equals(reflected);
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		f();
		// Combines owner, g and h with multiplier 31; flags and receiver are left out, and equal
		// objects still hash alike.
		int ownerHash = f().hashCode() * 31;
		int nameHash = (g.hashCode() + ownerHash) * 31;
		return h.hashCode() + nameHash;
	}

	@Override
	public final String toString() {
		V1.a_2 reflected = this.d;
		if (reflected == null) {
			e();
			this.d = this;
			reflected = this;
		}
		// The cache step above leaves d equal to this, so the fallback text is returned.
		if (reflected != this) {
			return reflected.toString();
		}
		String name = this.g;
		if ("<init>".equals(name)) {
			return "constructor (Kotlin reflection is not available)";
		}
		return "function " + name + " (Kotlin reflection is not available)";
	}
}
