/* Stand-in for the managed runtime (not available here): the native half of mono.android.Runtime.
 * bind registers, for each peer's n_… method, the C function of its signature's shape; that
 * function boxes the arguments and hands them to mono.android.Runtime.dispatch. */
#include <jni.h>
#include <string.h>

static jobject box (JNIEnv *env, const char *cls, const char *sig, jvalue value)
{
	jclass type = (*env)->FindClass (env, cls);
	return (*env)->CallStaticObjectMethodA (env, type, (*env)->GetStaticMethodID (env, type, "valueOf", sig), &value);
}

/* types holds one letter an argument: L object, I int, F float. */
static jobject dispatch (JNIEnv *env, jobject self, const char *types, const jvalue *values)
{
	jobjectArray args = (*env)->NewObjectArray (env, strlen (types), (*env)->FindClass (env, "java/lang/Object"), NULL);
	for (int i = 0; types [i]; i++)
		(*env)->SetObjectArrayElement (env, args, i,
			types [i] == 'I' ? box (env, "java/lang/Integer", "(I)Ljava/lang/Integer;", values [i]) :
			types [i] == 'F' ? box (env, "java/lang/Float", "(F)Ljava/lang/Float;", values [i]) : values [i].l);
	jclass runtime = (*env)->FindClass (env, "mono/android/Runtime");
	jmethodID method = (*env)->GetStaticMethodID (env, runtime, "dispatch", "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
	return (*env)->CallStaticObjectMethod (env, runtime, method, self, args);
}

static void call_l (JNIEnv *env, jobject self, jobject a)
{
	dispatch (env, self, "L", (jvalue []) { { .l = a } });
}

static void call_lil (JNIEnv *env, jobject self, jobject a, jint b, jobject c)
{
	dispatch (env, self, "LIL", (jvalue []) { { .l = a }, { .i = b }, { .l = c } });
}

static void call_liil (JNIEnv *env, jobject self, jobject a, jint b, jint c, jobject d)
{
	dispatch (env, self, "LIIL", (jvalue []) { { .l = a }, { .i = b }, { .i = c }, { .l = d } });
}

static void call_liffii (JNIEnv *env, jobject self, jobject a, jint b, jfloat c, jfloat d, jint e, jint f)
{
	dispatch (env, self, "LIFFII", (jvalue []) { { .l = a }, { .i = b }, { .f = c }, { .f = d }, { .i = e }, { .i = f } });
}

static jobject call_o (JNIEnv *env, jobject self)
{
	return dispatch (env, self, "", NULL);
}

static jboolean call_z (JNIEnv *env, jobject self)
{
	jobject answer = dispatch (env, self, "", NULL);
	return answer != NULL && (*env)->CallBooleanMethod (env, answer,
		(*env)->GetMethodID (env, (*env)->FindClass (env, "java/lang/Boolean"), "booleanValue", "()Z"));
}

static const struct { const char *shape; void *function; } shapes [] = {
	{ "(L)V", call_l }, { "(LIL)V", call_lil }, { "(LIIL)V", call_liil },
	{ "(LIFFII)V", call_liffii }, { "()L", call_o }, { "()Z", call_z },
};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass runtime, jclass cls, jstring name, jstring signature)
{
	const char *sig = (*env)->GetStringUTFChars (env, signature, NULL);
	char shape [64];
	int n = 0;
	/* each object type, Lpackage/Name;, counts as one L */
	for (const char *c = sig; *c && n < (int) sizeof (shape) - 1; c++) {
		shape [n++] = *c;
		if (*c == 'L')
			c = strchr (c, ';');
	}
	shape [n] = 0;
	for (size_t i = 0; i < sizeof (shapes) / sizeof (shapes [0]); i++)
		if (strcmp (shape, shapes [i].shape) == 0) {
			JNINativeMethod method = { (char *) (*env)->GetStringUTFChars (env, name, NULL), (char *) sig, shapes [i].function };
			(*env)->RegisterNatives (env, cls, &method, 1);
			(*env)->ReleaseStringUTFChars (env, name, method.name);
		}
	(*env)->ReleaseStringUTFChars (env, signature, sig);
}
