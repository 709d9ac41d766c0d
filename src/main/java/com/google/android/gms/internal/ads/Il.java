/*
 * Il is a small factory. Its e method switches on the kind fixed at construction, gets an input
 * from provider b, casts it to the type that kind expects, and builds or returns the matching
 * object. Many kinds combine the input with Rd.a. Kinds 13 to 15 also read numbers through
 * s1.r_2.d.c and hand a Dp task, that number and a ScheduledExecutorService to Kp. Nothing is
 * cached, so each call to e asks the provider again.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class Il implements ZC {

    /**
     * Selects the branch in e; values above 24, and negative values, fall to the default case and
     * behave like 24.
     */
    public final int a;
    /**
     * Supplies the input for every kind; what it returns must match the cast for this instance's
     * kind, or e throws ClassCastException.
     */
    public final YC b;

    /**
     * The provider comes first and the kind second, the reverse of the field order.
     */
    public Il(YC provider, int kind) {
        this.a = kind;
        this.b = provider;
    }

    /**
     * Kind 5 reads the ApplicationInfo from the Context that the provider returns.
     */
    public ApplicationInfo a() {
        ApplicationInfo applicationInfo = ((Context) this.b.e()).getApplicationInfo();
        Vt.D(applicationInfo);
        return applicationInfo;
    }

    @Override
    public final Object e() {
        YC provider = this.b;
        int kind = this.a;
        // Some kinds share bodies: 0 and 1, 2 to 4, 7 and 8, and 24 with default each build the
        // same thing from the same input type.
        switch (kind) {
            case 0: {
                Jl component = (Jl) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                Set result = K_2.e0(component, dependency);
                Vt.D(result);
                return result;
            }
            case 1: {
                Jl component = (Jl) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                Set result = K_2.e0(component, dependency);
                Vt.D(result);
                return result;
            }
            case 2: {
                am component = (am) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                return new ej(component, dependency);
            }
            case 3: {
                am component = (am) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                return new ej(component, dependency);
            }
            case 4: {
                am component = (am) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                return new ej(component, dependency);
            }
            case 5:
                return a();
            case 6: {
                Context context = (Context) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                return new wm(context, dependency, 0);
            }
            case 7: {
                Zm component = (Zm) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                return new ej(component, dependency);
            }
            case 8: {
                Zm component = (Zm) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                return new ej(component, dependency);
            }
            // Kinds 9, 10 and 12 pass the input straight to a constructor, without Rd.a.
            case 9: {
                pl component = (pl) provider.e();
                return new Fo(component);
            }
            case 10: {
                Cl component = (Cl) provider.e();
                return new Qo(component);
            }
            // dp takes the dependency first and the component last; the middle number, 1 here and
            // 4 for kind 17, is passed through as given.
            case 11: {
                Qd dependency = Rd.a;
                Vt.D(dependency);
                Md component = (Md) provider.e();
                return new dp(dependency, 1, component);
            }
            case 12: {
                V1.a_2 component = (V1.a_2) provider.e();
                return new Pq(component);
            }
            // The Dp task is always built, but Kp and pv are used only when the E7.G3 value read
            // from config is true; the Integer for E7.H3 is widened to long for Kp. Otherwise the
            // shared iv.z is returned.
            case 13: {
                Qd dependency = Rd.a;
                Vt.D(dependency);
                Dp task = new Dp(dependency, 0);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) provider.e();
                B7 enabledFlag = E7.G3;
                s1.r_2 config = s1.r_2.d;
                Ou result;
                if ((Boolean) config.c.a(enabledFlag)) {
                    B7 durationFlag = E7.H3;
                    long duration = ((Integer) config.c.a(durationFlag)).intValue();
                    Kp kp = new Kp(task, duration, scheduledExecutorService);
                    int unusedState = Ou.s;
                    result = new pv(kp);
                } else {
                    int unusedState = Ou.s;
                    result = iv.z;
                }
                Vt.D(result);
                return result;
            }
            // Like the enabled path of kind 13 but with no flag check: the number comes from
            // E7.jb, and the Kp is returned directly instead of through pv.
            case 14: {
                Qd dependency = Rd.a;
                Vt.D(dependency);
                Dp task = new Dp(dependency, 2);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) provider.e();
                B7 durationFlag = E7.jb;
                long duration = ((Integer) s1.r_2.d.c.a(durationFlag)).intValue();
                return new Kp(task, duration, scheduledExecutorService);
            }
            // Same as kind 14, using Dp variant 3 and the E7.hb value.
            case 15: {
                Qd dependency = Rd.a;
                Vt.D(dependency);
                Dp task = new Dp(dependency, 3);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) provider.e();
                B7 durationFlag = E7.hb;
                long duration = ((Integer) s1.r_2.d.c.a(durationFlag)).intValue();
                return new Kp(task, duration, scheduledExecutorService);
            }
            case 16: {
                Context context = (Context) provider.e();
                Qd dependency = Rd.a;
                Vt.D(dependency);
                return new Dp(dependency, 1);
            }
            case 17: {
                Qd dependency = Rd.a;
                Vt.D(dependency);
                im component = (im) provider.e();
                return new dp(dependency, 4, component);
            }
            case 18:
                return new Yo((Pq) provider.e(), 4);
            case 19:
                return new kq((lr) provider.e());
            case 20:
                return new Iq((lr) provider.e());
            case 21:
                return new ar((M4_2) provider.e());
            case 22:
                return new ej((kr) provider.e(), Rd.f);
            // Each call makes a new single-thread scheduled pool from the provider's
            // ThreadFactory; the unconfigurable wrapper stops callers from casting it back to
            // change pool settings.
            case 23: {
                ScheduledExecutorService scheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, (ThreadFactory) provider.e()));
                Vt.D(scheduledExecutorService);
                return scheduledExecutorService;
            }
            case 24:
                return new Pr((Qr) provider.e());
            default:
                return new Pr((Qr) provider.e());
        }
    }
}
